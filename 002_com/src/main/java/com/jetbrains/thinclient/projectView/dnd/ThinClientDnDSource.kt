/*
 * Supplies drag data for the thin-client project view and handles drops that fail. A drag can
 * start on any selection, but it only gets a payload when there are project view nodes with ids:
 * the first node's name plus all the ids. The label shown while dragging comes from that name, or
 * from a file-list transferable for local files. A failed drop that lands outside the tree's root
 * pane becomes a copy request for those ids. That request is sent to the backend from a coroutine
 * bound to the pane's binding lifetime. Message keys come from a string table that the companion
 * object unpacks when the class loads and decodes lazily on first use.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException

import javax.swing.SwingUtilities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    val selectedUserObjects = pane.selectedUserObjects
    // This is true for any non-empty selection, even one with no ThinClientProjectViewNode in it,
    // so startDragging can still return null afterwards.
    return selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    // Any selected object that is not a ThinClientProjectViewNode is left out of the drag.
    val nodes = pane.selectedUserObjects
      .filterIsInstance<ThinClientProjectViewNode>()
    if (nodes.isEmpty()) {
      return null
    }

    // The name is always taken from the first node, even if that node has no id. With nodes A (id
    // null) and B (id 5), the name is A and the ids are [5].
    val name = nodes.first().name
    val ids = nodes.mapNotNull { it.id }
    // If every node has a null id, no drag starts.
    return if (ids.any()) {
      DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(name, ids))
    }
    else {
      null
    }
  }

  /**
   * LocalFiles payloads get their label from the file-list transferable, and any other payload
   * gets no name.
   */
  override fun getName(bean: DnDDragStartBean): String? {
    return when (val attachedObject = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> attachedObject.name
      is ThinClientDndAttachedObject.LocalFiles -> getCopiedFileName(attachedObject)
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null || dropEvent == null) return
    // A successful drop is handled by its target, so only failed drops go on to the client file
    // system copy.
    if (dropEvent.dropSuccess) return

    // an unsuccessful drop outside the project frame copies the dragged items to the client file system
    val attachedObject = dragEvent.attachedObject as? ThinClientDndAttachedObject.ProjectViewItems ?: return
    // This runs on the EDT because it reads Swing components. The coroutine ends together with the
    // pane's binding lifetime.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val location = dropEvent.location ?: return@launch
      val ancestorOrSelf = SwingUtilities.getRootPane(pane.tree)
      val projectWindow = ancestorOrSelf ?: return@launch
      // translate screen location into project window
      val locationToProjectFrame = location.also { SwingUtilities.convertPointFromScreen(it, projectWindow) }
      // we are dropping it over the project frame, pass
      if (projectWindow.contains(locationToProjectFrame)) return@launch
      val action = createProjectViewToClientFsDndRequest(attachedObject) ?: return@launch
      // The backend request is scheduled off the EDT.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(action, pane)
      }
    }
  }

  /**
   * This always returns a request: a Copy of all the dragged ids, with no ordering.
   */
  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction? {
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  /**
   * With three files the result is built from the first file's name and the count 2. A missing or
   * empty list gives the fallback message.
   */
  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    val transferable = data.filesTransferable

    val flavor = DataFlavor.javaFileListFlavor
    val files: List<*>? = try {
      if (transferable != null && transferable.isDataFlavorSupported(flavor)) {
        transferable.getTransferData(flavor) as? List<*>
      } else null
    } catch (e: UnsupportedFlavorException) {
      null
    } catch (e: IOException) {
      null
    }

    if (files == null) return PlatformFrontendSplitBundle.message(decodeString(-1661102726, -1661075716, 1661103841))

    val fileList = files.takeIf { it.isNotEmpty() }
                   ?: return PlatformFrontendSplitBundle.message(decodeString(-1661102726, -1661075716, 1661103841))

    // The cast assumes that javaFileListFlavor data holds File elements.
    val firstName = (fileList.first() as File).name
    return PlatformFrontendSplitBundle.message(decodeString(-1661102731, 1661105997, 1661103841), firstName, fileList.size - 1)
  }

  companion object {
    /**
     * This sets the size of both the encoded and the decoded string tables.
     */
    private const val STRING_COUNT = 9

    // per-position keys used when unpacking the packed string table
    private val CHUNK_KEYS = intArrayOf(13, 105, 41, 118, 87, 120, 53)

    // start offsets for the rolling keys, selected by the low byte of the first character of an entry
    private val DECODING_KEYS = intArrayOf(
      9, 19, 141, 27, 186, 8, 173, 54, 83, 118,
      204, 208, 158, 84, 94, 58, 169, 213, 131, 89,
      20, 97, 191, 253, 32, 232, 90, 80, 146, 14,
      234, 162, 161, 241, 248, 100, 156, 10, 151, 59,
      239, 13, 6, 139, 145, 245, 183, 216, 47, 41,
      254, 87, 37, 69, 237, 240, 67, 25, 91, 99,
      209, 149, 3, 222, 144, 73, 135, 107, 44, 190,
      46, 66, 174, 55, 63, 110, 188, 60, 159, 45,
      192, 189, 82, 243, 205, 133, 231, 176, 148, 195,
      199, 153, 16, 227, 98, 102, 252, 229, 114, 168,
      184, 157, 126, 119, 71, 81, 206, 233, 166, 101,
      196, 226, 207, 39, 52, 12, 38, 40, 50, 218,
      127, 170, 164, 228, 0, 134, 11, 140, 86, 18,
      24, 72, 122, 113, 128, 225, 249, 88, 31, 210,
      224, 26, 255, 42, 214, 238, 244, 223, 130, 75,
      116, 70, 77, 33, 62, 17, 111, 22, 49, 211,
      1, 74, 242, 92, 2, 68, 85, 57, 96, 105,
      15, 150, 132, 78, 48, 21, 115, 179, 76, 155,
      121, 108, 95, 180, 129, 236, 137, 23, 30, 251,
      125, 65, 177, 43, 193, 147, 230, 124, 79, 194,
      120, 143, 138, 171, 215, 160, 36, 200, 182, 104,
      235, 163, 247, 112, 197, 165, 219, 201, 185, 154,
      28, 29, 217, 53, 61, 203, 136, 103, 7, 5,
      246, 93, 123, 202, 4, 187, 64, 35, 178, 175,
      212, 109, 181, 250, 106, 56, 198, 117, 172, 220,
      152, 34, 221, 167, 142, 51
    )

    /**
     * Both init calls fill this array. The second call writes from the index where the first one
     * stopped.
     */
    private val encodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(STRING_COUNT)
      val count = unpackStrings("", 4, 54, strings, 0)
      unpackStrings("", 32, 77, strings, count)
      encodedStrings = strings
    }

    private val decodedStrings = arrayOfNulls<String>(STRING_COUNT)

    // Splits a packed blob into entries: the first entry has the given length, every following one is
    // prefixed by a character holding its length. Each entry is xor-ed with the blob key and CHUNK_KEYS.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Entries are laid out as length character, then content. For example, a first length of 4
      // followed by a character with code 3 reads offsets 0..3, takes the length from offset 4,
      // reads offsets 5..7, and stops at 8 if the blob ends there.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // Position j cycles through the seven CHUNK_KEYS, combined with the blob-wide key.
          chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) return count
        length = blob[offset].code
        offset++
      }
    }

    // Decodes an entry of the string table lazily, using two rolling keys for even and odd positions.
    private fun decodeString(selector: Int, keySource: Int, salt: Int): String {
      // The table index is the low 16 bits of the three-way xor, so callers must pass values whose
      // index lands below STRING_COUNT.
      val index = (selector xor salt xor 0xfffffb9c.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val keyOffset = DECODING_KEYS[chars[0].code and 0xff]
        val mixed = keySource xor salt
        // Subtracting can go negative, so the result is wrapped into 0..255. For example, a low
        // byte of 10 with a keyOffset of 20 gives -10, which becomes 246. oddKey uses the second
        // byte the same way.
        var evenKey = (mixed and 0xff) - keyOffset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - keyOffset
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and then mixes in the decoded character, so
            // each character depends on earlier ones of the same parity and decoding must run
            // front to back. For example, key 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The result is cached, so each index is decoded at most once and later calls return the
        // stored string.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
