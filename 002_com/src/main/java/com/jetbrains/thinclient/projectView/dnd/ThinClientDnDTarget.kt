/*
 * Turns drops onto thin-client project view nodes into drag-and-drop actions run on the backend.
 * The dragged object is either items already in the view or a native drag event whose transferable
 * carries a Java file list. The drop target is the tree node at the end of the drop path, and its
 * id becomes the drop entity id. View items become a DndItemsInsideSelf action, while local files
 * become a DndFileFromClientFsToBackend action with remote file addresses. Both kinds are
 * scheduled on the backend through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget.EventInfo
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  override fun getSource(o: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(o)
  }

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // A node without a descriptor falls back to the Default target type.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // A node without an id gives the backend no drop entity, so the drop is ignored.
    val dropEntityId = target.id ?: return

    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        val action = DndItemsInsideSelf(
          source.ids,
          dropEntityId,
          actionType,
          orderType,
        )
        scheduleRunDndActionOnBackend(action, pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        val transferable = source.filesTransferable

        // The file list is read again at drop time; a missing transferable, an unsupported flavor
        // or an IOException yields null and ends the drop with no action.
        val files = try {
          if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            transferable.getTransferData(DataFlavor.javaFileListFlavor) as? MutableList<*>
          }
          else {
            null
          }
        }
        catch (e: UnsupportedFlavorException) {
          null
        }
        catch (e: IOException) {
          null
        } ?: return

        val addresses = files.map { file ->
          val systemDependentPath = (file as File).absolutePath
          toRemoteFileAddress(systemDependentPath)
        }

        // An empty file list sends nothing to the backend.
        if (addresses.isEmpty()) return

        val action = DndFileFromClientFsToBackend(
          addresses,
          dropEntityId,
          actionType,
          orderType,
        )

        scheduleRunDndActionOnBackend(action, pane)
      }
      else -> return
    }
  }

  private fun extractSupportedSourceOrNull(o: Any): ThinClientDndAttachedObject? {
    return when (o) {
      is ThinClientDndAttachedObject -> o
      is EventInfo -> {
        when {
          // Only native drops that offer a Java file list are accepted; any other native drop
          // gives no source.
          o.isFileFromLocalFileSystem() -> ThinClientDndAttachedObject.LocalFiles(o.transferable)
          else -> null
        }
      }
      else -> null
    }
  }

  private fun EventInfo.isFileFromLocalFileSystem(): Boolean {
    return transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }
}
