package com.jetbrains.rdserver.clipboard

import com.intellij.idea.AppMode
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.ide.model.ClipboardContent
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SplitIde
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

@RequiresEdt
inline fun <reified T> extractTransferDataOfType(content: Transferable?, flavor: DataFlavor): T? =
  try {
    @Suppress("UNCHECKED_CAST")
    content?.takeIf { it.isDataFlavorSupported(flavor) }?.getTransferData(flavor) as? T
  } catch (e: UnsupportedFlavorException) {
    // Should never happen since flavor support is already checked.
    null
  } catch (e: IOException) {
    null
  }

/**
 * Extracts all supported contents of the [Transferable] into a domain model of compound clipboard content.
 * Consider calling this function on EDT due to [Transferable.getTransferData] contract requirements.
 */
fun wrapClipboardTransferableIntoModel(content: Transferable?, internal: Boolean): ClipboardContent {
  val text = extractTransferDataOfType<String>(content, DataFlavor.stringFlavor) ?: ""
  return ClipboardContent(
    text = text,
    remoteFiles = chooseUploadingCandidates(content),
    internal = internal
  )
}

/**
 * Prioritizes [remoteFileListDataFlavor] over [DataFlavor.javaFileListFlavor].
 *
 * @return the remote file list if it is present and not empty, otherwise the local file list as remote file addresses.
 */
private fun chooseUploadingCandidates(content: Transferable?): List<RemoteFileAddress> {
  val remoteFileList = extractTransferDataOfType<List<RemoteFileAddress>>(content, remoteFileListDataFlavor)
  if (!remoteFileList.isNullOrEmpty()) return remoteFileList

  val javaFiles = extractTransferDataOfType<List<File>>(content, DataFlavor.javaFileListFlavor) ?: emptyList()
  return javaFiles.map { file -> toRemoteFileAddress(file.absolutePath) }
}

fun toRemoteFileAddress(localFilePath: String): RemoteFileAddress =
  RemoteFileAddress(
    localFilePath, origin = if (AppMode.isRemoteDevHost()) SplitIde.Host else SplitIde.Client
  )

/**
 * Extracts all content from [ClipboardContent] model: the text alone, or the text combined with
 * the remote files whose origin is [acceptableOrigin].
 */
fun extractClipboardTransferableFromModel(model: ClipboardContent, acceptableOrigin: SplitIde): Transferable {
  val illusion = StringSelection(model.text)
  val remoteFiles = model.remoteFiles.filter { file -> file.origin == acceptableOrigin }
  if (remoteFiles.isEmpty()) return illusion
  return CompoundTransferable(
    illusion,
    RemoteFileListTransferable(remoteFiles)
  )
}
