package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.RemoteFileAddress
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException

/** The flavor of a list of files that live on the other side of a split IDE (a List<RemoteFileAddress>). */
val remoteFileListDataFlavor: DataFlavor =
  DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List", "Remote file list")

/** Offers a list of remote files. */
class RemoteFileListTransferable(private val files: List<RemoteFileAddress>) : Transferable {
  override fun getTransferDataFlavors(): Array<DataFlavor> = arrayOf(remoteFileListDataFlavor)
  override fun isDataFlavorSupported(flavor: DataFlavor): Boolean = flavor == remoteFileListDataFlavor
  override fun getTransferData(flavor: DataFlavor): Any =
    if (isDataFlavorSupported(flavor)) files else throw UnsupportedFlavorException(flavor)
}

/** Offers every flavor of its parts; a flavor is taken from the first part that has it. */
class CompoundTransferable(private vararg val parts: Transferable) : Transferable {
  override fun getTransferDataFlavors(): Array<DataFlavor> = parts.flatMap { it.transferDataFlavors.asList() }.distinct().toTypedArray()
  override fun isDataFlavorSupported(flavor: DataFlavor): Boolean = parts.any { it.isDataFlavorSupported(flavor) }
  override fun getTransferData(flavor: DataFlavor): Any =
    parts.firstOrNull { it.isDataFlavorSupported(flavor) }?.getTransferData(flavor) ?: throw UnsupportedFlavorException(flavor)
}

/** A remote file name made safe as one local path segment: separators, control and reserved characters become '_'. */
fun String.sanitiseRemoteFileNameSegment(): String {
  val cleaned = map { c -> if (c < ' ' || c in "/\\:*?\"<>|") '_' else c }.joinToString("")
  return if (cleaned.isEmpty() || cleaned == "." || cleaned == "..") "_" else cleaned
}
