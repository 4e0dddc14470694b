/*
 * Keeps one client session's own set of open editor composites and its single selected composite,
 * beside the project's shared editor manager. Opening checks the client's file visibility, the
 * file size and the editor providers, then moves to the EDT. There it reuses or registers a
 * composite, binds it to the client through BackendFileEditorHost and publishes the open events on
 * the project message bus. Selection changes, closing and disposal publish their "after" events
 * through the shared manager's notifyPublisher, so those listeners run later rather than inline.
 * Log and message texts are read from lazily decoded, cached string tables in the companion.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerKeys
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.FileOpenedSyncListener
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.ex.FileEditorProviderManager
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.ex.IdeDocumentHistory
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.fileEditor.impl.IdeDocumentHistoryImpl
import com.intellij.openapi.fileEditor.impl.PrecomputedFlow
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.isTooLarge
import com.intellij.platform.util.coroutines.childScope
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdEditorAreaFocusLocation
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.ui.BackendUserFocusHost
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Obtained per session through getInstance. The inherited serviceLifetime is checked before
 * deferred close and selection notifications run, so nothing is published after the service has
 * ended.
 */
internal class GuestFileEditorManager(private val session: ClientProjectSession) : LifetimedService(), ClientFileEditorManager {
  companion object {
    /**
     * Seven-entry mask, applied by index % 7, that the block decoder below combines with its
     * per-block xorKey for each character of the class string table.
     */
    private val STRING_MASK = intArrayOf(52, 119, 15, 4, 78, 21, 69)

    /**
     * 256-entry table indexed by the low byte of an entry's first encoded character; decryptString
     * subtracts the chosen value from both of its running keys.
     */
    private val STRING_SHIFTS = intArrayOf(
      51, 232, 18, 127, 75, 35, 60, 112, 96, 255, 136, 173, 0, 228, 253, 103,
      214, 109, 94, 134, 130, 56, 71, 120, 243, 65, 79, 30, 140, 199, 53, 225,
      189, 42, 76, 156, 238, 145, 55, 63, 121, 223, 85, 233, 221, 132, 155, 215,
      141, 182, 185, 162, 251, 88, 59, 197, 17, 2, 247, 107, 92, 99, 1, 147,
      164, 125, 216, 104, 188, 196, 58, 248, 93, 124, 213, 113, 72, 21, 198, 22,
      178, 174, 97, 133, 10, 68, 128, 108, 150, 172, 119, 139, 171, 40, 74, 200,
      11, 28, 240, 25, 98, 143, 230, 13, 179, 91, 244, 3, 87, 61, 153, 90,
      195, 115, 224, 6, 160, 49, 23, 184, 170, 220, 126, 100, 29, 149, 131, 110,
      89, 135, 138, 48, 142, 47, 245, 235, 39, 207, 41, 16, 14, 187, 236, 64,
      9, 54, 78, 252, 81, 163, 12, 193, 186, 192, 83, 177, 118, 176, 106, 52,
      158, 111, 20, 37, 57, 123, 152, 15, 249, 19, 8, 206, 208, 38, 5, 219,
      33, 62, 4, 43, 82, 210, 168, 77, 250, 239, 34, 50, 203, 212, 7, 194,
      191, 157, 95, 218, 24, 144, 122, 32, 246, 231, 180, 148, 117, 159, 102, 242,
      129, 254, 116, 80, 166, 137, 73, 190, 211, 146, 227, 181, 67, 66, 84, 234,
      205, 209, 44, 151, 165, 45, 105, 101, 36, 46, 202, 183, 70, 31, 161, 86,
      26, 167, 114, 69, 217, 237, 226, 241, 229, 154, 201, 175, 204, 27, 169, 222,
    )

    // Decodes the string table of the class from its two encoded blocks
    private val encryptedStrings: Array<String?> = run {
      // Slots are filled in chunk order by count, so the number of decoded chunks across both
      // blocks has to fit these 49 entries.
      val result = arrayOfNulls<String>(49)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunkLength = 7
      // Each chunk after the first is preceded by one character holding its length. Starting at -1
      // makes the first increment land on 0, where the first chunk of preset length begins.
      var position = -1
      // Each block uses its own base key; a character at index i is XORed with (xorKey xor
      // STRING_MASK[i % 7]).
      var xorKey = 112
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (xorKey xor STRING_MASK[index % 7])).toChar()
          index++
        } while (index < chars.size)
        // Interning means equal decoded texts share one String instance.
        result[count++] = String(chars).intern()
        // After the chunk, position points at the next length character, and the next loop pass
        // increments past it.
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // Two blocks are read: after the first one is used up, the state is reset for the second,
        // and the loop ends once the second is also used up.
        if (lastBlob) break
        blob = ""
        blobLength = "".length
        // The second block starts with its own first-chunk length and base key and resets position
        // to -1 for the same reason as above.
        chunkLength = 6
        position = -1
        xorKey = 124
        lastBlob = true
      }
      result
    }

    /**
     * Filled lazily by decryptString, one entry per slot of encryptedStrings, so each entry is
     * decrypted at most once per slot.
     */
    private val stringCache = arrayOfNulls<String>(49)

    /**
     * Seven-entry mask cycled by index % 7 when decoding the companion string table.
     */
    private val COMPANION_STRING_MASK = intArrayOf(38, 16, 33, 96, 67, 104, 11)

    /**
     * 256-entry table indexed by the low byte of a companion entry's first character, used by
     * decryptCompanionString the same way STRING_SHIFTS is used.
     */
    private val COMPANION_STRING_SHIFTS = intArrayOf(
      181, 127, 23, 231, 104, 50, 34, 67, 130, 63, 99, 137, 75, 111, 45, 170,
      206, 135, 114, 7, 44, 115, 105, 208, 154, 108, 83, 60, 168, 163, 172, 201,
      160, 148, 202, 186, 94, 25, 59, 91, 87, 242, 76, 28, 95, 42, 143, 229,
      158, 0, 13, 198, 69, 128, 101, 103, 142, 236, 161, 122, 203, 66, 118, 217,
      80, 35, 207, 164, 254, 245, 10, 218, 255, 102, 84, 165, 243, 159, 232, 239,
      189, 183, 37, 237, 253, 213, 234, 43, 225, 30, 120, 77, 79, 196, 249, 93,
      132, 209, 100, 22, 173, 49, 226, 211, 119, 153, 117, 155, 89, 133, 58, 6,
      15, 227, 107, 178, 125, 192, 241, 215, 248, 240, 71, 174, 123, 68, 17, 169,
      149, 38, 70, 205, 81, 167, 8, 56, 31, 85, 24, 72, 247, 112, 223, 73,
      171, 47, 144, 200, 20, 146, 180, 197, 64, 27, 40, 90, 52, 2, 179, 250,
      96, 33, 157, 224, 141, 98, 147, 235, 185, 136, 176, 54, 184, 86, 182, 14,
      12, 252, 9, 109, 57, 166, 3, 88, 106, 55, 78, 97, 216, 219, 238, 134,
      162, 53, 36, 150, 233, 187, 21, 124, 212, 190, 41, 199, 194, 193, 175, 1,
      29, 82, 152, 156, 204, 61, 48, 140, 151, 18, 191, 46, 145, 210, 222, 251,
      11, 51, 65, 4, 131, 246, 230, 221, 74, 244, 5, 62, 113, 32, 195, 110,
      139, 121, 126, 228, 116, 188, 138, 177, 26, 214, 220, 39, 19, 129, 16, 92,
    )

    // Decodes the string table of the companion from its encoded block
    private val companionEncryptedStrings: Array<String?> = run {
      // Same chunk layout as the class table, but with one block, a fixed base key and three
      // slots.
      val result = arrayOfNulls<String>(3)
      var count = 0
      val blob = ""
      val blobLength = "".length
      var chunkLength = 7
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (58 xor COMPANION_STRING_MASK[index % 7])).toChar()
          index++
        } while (index < chars.size)
        result[count++] = String(chars).intern()
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // Only one block exists here, so the loop ends as soon as it is used up.
        break
      }
      result
    }

    /**
     * Lazy cache for decryptCompanionString, indexed by the same slot as
     * companionEncryptedStrings.
     */
    private val companionStringCache = arrayOfNulls<String>(3)

    /**
     * Looks up the session's ClientFileEditorManager service and casts it. A missing service
     * raises error() with a table message followed by the session. A different implementation
     * would fail the cast with ClassCastException.
     */
    fun getInstance(session: ClientProjectSession): GuestFileEditorManager {
      // Only the low 32 bits of this Long reach the decoder, through toInt(). In the argument
      // expressions, toChar().code turns a negative Int into that value plus 65536; for example
      // (-1).toChar().code is 65535.
      val stringKey = 47291864797275L
      return (session.getService(ClientFileEditorManager::class.java)
              ?: error(decryptCompanionString(-20053710 + -(-18240).toChar().code, -20053710 + -(-19622).toChar().code, stringKey.toInt()) + session)) as GuestFileEditorManager
    }

    // Decrypts and caches an entry of the class string table
    private fun decryptString(slotSeed: Int, cipherSeed: Int, key: Int): String {
      // The slot is the seed XORed with the key and a fixed constant, then masked to 16 bits. It
      // has to fall inside the 49-entry table, or the array access throws.
      val slot = (slotSeed xor key xor 0x56fa) and 0xffff
      if (stringCache[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encoded character picks the shift, so each entry carries its own offset into
        // STRING_SHIFTS.
        val shift = STRING_SHIFTS[chars[0].code and 0xff]
        val mixed = cipherSeed xor key
        // The low byte of the mixed seed starts the key for even positions. Subtracting the shift
        // and adding 256 when negative keeps it in 0..255; for example 10 - 30 = -20 becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Bits 8..15 of the mixed seed start the key for odd positions, wrapped into 0..255 the
        // same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each have their own running key. After a character is decoded,
        // its key is rotated right by 3 within 8 bits (1 becomes 32) and XORed with the decoded
        // character. Each key therefore depends on every earlier character of the same parity, so
        // decoding must go strictly left to right.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Later calls for the same slot return this cached, interned instance without decrypting
        // again.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }

    // Decrypts and caches an entry of the companion string table
    private fun decryptCompanionString(slotSeed: Int, cipherSeed: Int, key: Int): String {
      // Same scheme as decryptString, with its own slot constant and tables. The slot must fall
      // within the three companion entries.
      val slot = (slotSeed xor key xor 0x1828) and 0xffff
      if (companionStringCache[slot] == null) {
        val chars = companionEncryptedStrings[slot]!!.toCharArray()
        val shift = COMPANION_STRING_SHIFTS[chars[0].code and 0xff]
        val mixed = cipherSeed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        companionStringCache[slot] = String(chars).intern()
      }
      return companionStringCache[slot]!!
    }
  }

  /**
   * One file may own several composites. The list is copy-on-write, so getters and dispose iterate
   * a snapshot while removeComposite removes entries, without concurrent-modification failures.
   */
  private val composites: CopyOnWriteArrayList<EditorComposite> = CopyOnWriteArrayList()

  /**
   * Volatile because getters may read it from any thread. It is written by removeComposite,
   * dispose and the deferred selection code in changeSelection.
   */
  @Volatile
  private var selectedComposite: EditorComposite? = null

  /**
   * Prefers the selected composite when it shows this file; otherwise returns the earliest
   * registered composite for the file, or null when none is open.
   */
  override fun getComposite(file: VirtualFile): EditorComposite? {
    return selectedComposite?.takeIf { it.file == file } ?: getAllComposites(file).firstOrNull()
  }

  /**
   * Besides the file, the editor must belong to the selected composite; otherwise the first
   * composite that contains this editor instance is used, whatever its file.
   */
  override fun getComposite(editor: FileEditor): EditorComposite? {
    return selectedComposite?.takeIf { it.file == editor.file && it.allEditors.contains(editor) }
           ?: composites.firstOrNull { it.allEditors.contains(editor) }
  }

  override fun getAllComposites(file: VirtualFile): List<EditorComposite> {
    // Returns every copy of the file, for example two entries after the file was opened twice with
    // reuseOpen turned off.
    return composites.filter { it -> it.file == file }
  }

  override fun getAllComposites(): List<EditorComposite> {
    return composites.toList()
  }

  override fun getEditorsWithProviders(file: VirtualFile): List<FileEditorWithProvider> {
    // Concatenates the editors of all the file's composites in registration order, so copies
    // contribute duplicate providers.
    val result = arrayListOf<FileEditorWithProvider>()
    for (composite in getAllComposites(file)) {
      result.addAll(composite.allEditorsWithProviders)
    }
    return result
  }

  override fun getEditors(file: VirtualFile): List<FileEditor> {
    return getEditorsWithProviders(file).map { it.fileEditor }
  }

  /**
   * Only the selected composite counts, so getSelectedEditors and getSelectedFiles return at most
   * one element.
   */
  override fun getSelectedEditor(): FileEditor? {
    return selectedComposite?.selectedWithProvider?.fileEditor
  }

  override fun getSelectedEditorWithProvider(file: VirtualFile): FileEditorWithProvider? {
    val composite: EditorComposite = getComposite(file) ?: return null
    return composite.selectedWithProvider
  }

  override fun getSelectedEditorWithProvider(): FileEditorWithProvider? {
    return selectedComposite?.selectedWithProvider
  }

  override fun getSelectedEditors(): List<FileEditor> {
    return listOfNotNull(getSelectedEditor())
  }

  override fun getSelectedTextEditor(): Editor? {
    // Null when nothing is selected or the selected editor is not a TextEditor.
    return (getSelectedEditor() as? TextEditor)?.editor
  }

  override fun getSelectedFile(): VirtualFile? {
    return selectedComposite?.file
  }

  override fun getSelectedFiles(): List<VirtualFile> {
    return listOfNotNull(getSelectedFile())
  }

  override fun getAllFiles(): List<VirtualFile> {
    // Removes duplicate files from copies; Kotlin's toSet keeps the first-seen order.
    return composites.map { it.file }.toSet().toList()
  }

  override fun getAllEditors(): List<FileEditor> {
    val result = arrayListOf<FileEditor>()
    for (composite in composites) {
      result.addAll(composite.allEditors)
    }
    return result
  }

  override fun setSelectedEditor(file: VirtualFile, providerId: String) {
    // Does nothing when the file has no composite.
    getComposite(file)?.setSelectedEditor(providerId)
  }

  override fun isFileOpen(file: VirtualFile): Boolean {
    return getComposite(file) != null
  }

  /**
   * Clears the selection first when the removed composite is selected, so no getter returns a
   * disposed composite; then removes and disposes it. No listener events are sent here; closeFile
   * and dispose send them.
   */
  override fun removeComposite(composite: EditorComposite) {
    val stringKey = 137360895196594L
    // Logs the file and the client id between fragments from the string table.
    LOG.info(decryptString(-748802910 + -(-16033).toChar().code, -748933980 - -(-1620).toChar().code, stringKey.toInt()) +
             composite.file.presentableUrl +
             decryptString(-748802910 + -(-16034).toChar().code, -748802910 + -(-10016).toChar().code, stringKey.toInt()) +
             session.clientId)

    if (composite == selectedComposite) {
      selectedComposite = null
    }
    composites.remove(composite)
    Disposer.dispose(composite)
  }

  /**
   * Returns early when the file is not open, so no events are published for it.
   */
  override fun closeFile(file: VirtualFile, closeAllCopies: Boolean) {
    val allComposites = getAllComposites(file)
    if (allComposites.isEmpty()) return

    // When all copies are to be closed, the host is first asked to close copies starting from the
    // first composite; the local composites are removed below either way.
    if (closeAllCopies) {
      BackendFileEditorHost.getInstance(session).closeFileWithCopies(allComposites[0])
    }

    val project = session.project
    val fileEditorManager = FileEditorManagerEx.getInstanceEx(project)
    // The before-close event goes out before any composite is removed. The finally block queues
    // fileClosed even if a removal throws, and drops it once the service lifetime has ended.
    try {
      project.messageBus.syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileClosed(fileEditorManager, file)
      allComposites.forEach { removeComposite(it) }
    }
    finally {
      fileEditorManager.notifyPublisher {
        if (!serviceLifetime.isAlive) return@notifyPublisher
        project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileClosed(fileEditorManager, file)
      }
    }
  }

  /**
   * Returns FileEditorComposite.EMPTY when the file is hidden from this client, too large, or has
   * no providers. The last two cases also notify the client; a hidden file is only logged.
   */
  override fun openFile(file: VirtualFile, options: FileEditorOpenOptions): FileEditorComposite {
    val stringKey = 96145740256203L
    LOG.debug {
      decryptString(-1397599410 + -(-12784).toChar().code, 1397599410 + (-30117).toChar().code, stringKey.toInt()) + file.canonicalPath
    }

    if (!ClientPermissionManager.getInstance(session).isVisible(file)) {
      LOG.warn(decryptString(-1397599410 + -(-12755).toChar().code, 1397599410 + (-16467).toChar().code, stringKey.toInt()) +
               session.clientId +
               decryptString(-1397599410 + -(-12754).toChar().code, -1397599410 + -(-23796).toChar().code, stringKey.toInt()) +
               file)
      return FileEditorComposite.EMPTY
    }

    // The size check comes before provider lookup, so no providers are asked about files that will
    // be refused anyway.
    if (file.isTooLarge()) {
      LOG.info(decryptString(-1397599410 + -(-12757).toChar().code, 1397599410 + (-31270).toChar().code, stringKey.toInt()) +
               file.name +
               decryptString(-1397599410 + -(-12756).toChar().code, -1397599410 + -(-28995).toChar().code, stringKey.toInt()) +
               session.clientId +
               decryptString(-1397599410 + -(-12759).toChar().code, 1397599410 + 31447, stringKey.toInt()) +
               file.length)
      showUnableToOpenFileNotification(session, file, SplitBackendBundle.message(
        decryptString(-1397599410 + -(-12758).toChar().code, -1397599410 + -(-15407).toChar().code, stringKey.toInt())))
      return FileEditorComposite.EMPTY
    }

    val project = session.project
    val providers = FileEditorProviderManager.getInstance().getProviderList(project, file)

    if (providers.isEmpty()) {
      LOG.info(decryptString(-1397599410 + -(-12761).toChar().code, -1397599410 - 23159, stringKey.toInt()) +
               file +
               decryptString(-1397599410 + -(-12760).toChar().code, -1397599410 + -(-32349).toChar().code, stringKey.toInt()) +
               session.clientId +
               decryptString(-1397599410 + -(-12763).toChar().code, -1397599410 + -(-14457).toChar().code, stringKey.toInt()))
      showUnableToOpenFileNotification(session, file, SplitBackendBundle.message(
        decryptString(-1397599410 + -(-12762).toChar().code, 1397599410 + 21806, stringKey.toInt())))
      return FileEditorComposite.EMPTY
    }
    val sharedFileEditorManager = FileEditorManagerEx.getInstanceEx(project)

    var result: FileEditorComposite = FileEditorComposite.EMPTY

    // Blocks the calling thread until doOpenInEdt has run on the EDT; the result is passed out
    // through the captured var.
    ApplicationManager.getApplication().invokeAndWait {
      result = doOpenInEdt(this, file, options, project, providers, sharedFileEditorManager)
    }

    return result
  }

  /**
   * Suspending version of openFile: visibility is read inside a read action, providers come from
   * getProvidersAsync, and the EDT work runs through withContext instead of blocking a thread.
   */
  override suspend fun openFileAsync(file: VirtualFile, options: FileEditorOpenOptions): FileEditorComposite {
    val stringKey = 124658267117285L
    if (!readAction { ClientPermissionManager.getInstance(session).isVisible(file) }) {
      LOG.warn(decryptString(1136245830 + (-15425).toChar().code, 1136245830 + (-6298).toChar().code, stringKey.toInt()) +
               session.clientId +
               decryptString(1136245830 + (-15426).toChar().code, -1136376900 - -(-4446).toChar().code, stringKey.toInt()) +
               file)
      return FileEditorComposite.EMPTY
    }

    if (file.isTooLarge()) {
      LOG.info(decryptString(1136245830 + (-15421).toChar().code, 1136376900 - (-16821).toChar().code, stringKey.toInt()) +
               file.name +
               decryptString(1136245830 + (-15422).toChar().code, 1136376900 - (-6209).toChar().code, stringKey.toInt()) +
               session.clientId +
               decryptString(1136245830 + (-15427).toChar().code, 1136376900 - (-2162).toChar().code, stringKey.toInt()) +
               file.length)
      showUnableToOpenFileNotification(session, file, SplitBackendBundle.message(
        decryptString(1136245830 + (-15428).toChar().code, -1136376900 - -(-14867).toChar().code, stringKey.toInt())))
      return FileEditorComposite.EMPTY
    }

    val project = session.project
    val providers = FileEditorProviderManager.getInstance().getProvidersAsync(project, file)
    if (providers.isEmpty()) {
      LOG.info(decryptString(1136245830 + (-15421).toChar().code, 1136376900 - (-16821).toChar().code, stringKey.toInt()) +
               file +
               decryptString(1136245830 + (-15422).toChar().code, 1136376900 - (-6209).toChar().code, stringKey.toInt()) +
               session.clientId +
               decryptString(1136245830 + (-15429).toChar().code, -1136376900 - -(-4033).toChar().code, stringKey.toInt()))
      showUnableToOpenFileNotification(session, file, SplitBackendBundle.message(
        decryptString(1136245830 + (-15430).toChar().code, -1136245830 + -(-5302).toChar().code, stringKey.toInt())))
      return FileEditorComposite.EMPTY
    }

    // The shared manager is obtained with serviceAsync so that loading it suspends instead of
    // blocking.
    val sharedFileEditorManager = project.serviceAsync<FileEditorManager>() as FileEditorManagerEx

    return withContext(Dispatchers.EDT) {
      doOpenInEdt(this@GuestFileEditorManager, file, options, project, providers, sharedFileEditorManager)
    }
  }

  /**
   * Must run on the EDT, because registerComposite asserts it. It returns the reused or new
   * composite, or EMPTY when registration fails.
   */
  private fun doOpenInEdt(
    guestFileEditorManager: GuestFileEditorManager,
    file: VirtualFile,
    options: FileEditorOpenOptions,
    project: Project,
    providers: List<FileEditorProvider>,
    sharedFileEditorManager: FileEditorManagerEx,
  ): FileEditorComposite {
    val stringKey = 12614916069409L
    val bus = project.messageBus

    val oldComposite = guestFileEditorManager.getComposite(file)

    // An existing composite is reused only when reuseOpen is set. Otherwise a new copy is
    // registered even if the file is already open, and newFound becomes true.
    val (composite, newFound) = if (oldComposite != null && options.reuseOpen) {
      oldComposite to false
    }
    else {
      // registerComposite returns null when the file cannot be bound to the client session, which
      // here leads to a notification and EMPTY.
      val newComposite = guestFileEditorManager.registerComposite(file, providers) ?: run {
        LOG.info(decryptString(597154920 - (-12901).toChar().code, 597154920 - 26923, stringKey.toInt()) +
                 file +
                 decryptString(597154920 - (-12900).toChar().code, 597154920 - (-32217).toChar().code, stringKey.toInt()) +
                 guestFileEditorManager.session.clientId +
                 decryptString(597154920 - (-12951).toChar().code, 597154920 - (-31352).toChar().code, stringKey.toInt()))
        showUnableToOpenFileNotification(guestFileEditorManager.session, file)
        return FileEditorComposite.EMPTY
      }
      newComposite to true
    }

    if (newFound) {
      // Logs the options and whether this is the file's first composite, since a new copy can also
      // occur when one already existed.
      LOG.info(decryptString(597154920 - (-12950).toChar().code, -597154920 - -(-32727).toChar().code, stringKey.toInt()) +
               options +
               decryptString(597154920 - (-12949).toChar().code, -597154920 - -(-12034).toChar().code, stringKey.toInt()) +
               (oldComposite == null))
      // beforeFileOpened fires only for a new composite, so reopening a reused one does not repeat
      // it.
      bus.syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileOpened(sharedFileEditorManager, file)
    }

    // Without selectAsCurrent the composite is opened on the client but the selection stays where
    // it was.
    if (options.selectAsCurrent) {
      guestFileEditorManager.setSelectedComposite(composite)
    }
    // The client is asked to open the editor on every call, reused composites included.
    BackendFileEditorHost.getInstance(guestFileEditorManager.session).requestEditorOpeningOnClient(composite, options)

    IdeDocumentHistory.getInstance(project).onSelectionChanged()

    if (newFound) {
      val allEditorsWithProviders = composite.allEditorsWithProviders
      // fileOpenedSync goes to both topics right away, while still on the EDT, with the
      // composite's editors.
      bus.syncPublisher(FileOpenedSyncListener.TOPIC).fileOpenedSync(sharedFileEditorManager, file, allEditorsWithProviders)
      bus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileOpenedSync(sharedFileEditorManager, file, allEditorsWithProviders)
      sharedFileEditorManager.notifyPublisher {
        // fileOpened is deferred, so the file may have been closed in the meantime; the check
        // avoids announcing a file that is no longer open.
        if (guestFileEditorManager.isFileOpen(file)) {
          bus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileOpened(sharedFileEditorManager, file)
        }
      }
    }

    return composite
  }

  /**
   * Builds editors for the file, wraps them in a composite, adds it to composites and binds it to
   * the client's file id. Returns null only when binding fails.
   */
  @RequiresEdt
  private fun registerComposite(file: VirtualFile, providers: List<FileEditorProvider>): EditorComposite? {
    ThreadingAssertions.assertEventDispatchThread()
    val stringKey = 41869203997196L

    // The file id is obtained before any editor is created, so a failed bind creates nothing.
    val fileId = file.bind(session.appSession, true) ?: return null
    LOG.info(decryptString(1862766840 + (-15361).toChar().code, 1862766840 + (-25988).toChar().code, stringKey.toInt()) +
             file.presentableUrl +
             decryptString(1862766840 + (-15364).toChar().code, -1862766840 + -(-26462).toChar().code, stringKey.toInt()) +
             session.clientId)

    val fileEditors = ArrayList<FileEditorWithProvider>()
    for (provider in providers) {
      // Each provider is wrapped in runCatching, so one failing provider is logged and the
      // remaining providers are still tried; the composite may end up with fewer editors, or none.
      runCatching {
        // an editor is created only for providers accepted by a model creator
        if (BackendFileEditorModelCreator.EP.findFirstSafe { creator -> creator.accept(session, file, provider) } != null) {
          fileEditors.add(FileEditorWithProvider(provider.createEditor(session.project, file).also { editor ->
            editor.putUserData(FileEditorManagerKeys.DUMB_AWARE, DumbService.isDumbAware(provider))
          }, provider))
        }
      }.getOrLogException(LOG)
    }

    // The editor list is already complete here, so the model is wrapped in a PrecomputedFlow
    // rather than computed later.
    val precomputedEditorComposite = EditorCompositeModel(fileEditors)
    val editorFlow = PrecomputedFlow(precomputedEditorComposite, false)
    // The composite runs in a child of the project-level GuestFileEditorManagerScopeHolder scope,
    // named from the string table.
    val editorComposite = session.project.service<GuestFileEditorManagerScopeHolder>().coroutineScope
      .childScope(decryptString(1862766840 + (-15366).toChar().code, 1862766840 + (-10090).toChar().code, stringKey.toInt())).let {
        createComposite(file, it, editorFlow)
      }

    // The composite is listed before it is bound to the host, so lookups by file already find it
    // during binding.
    composites.add(editorComposite)

    BackendFileEditorHost.getInstance(session).bindComposite(fileId, editorComposite)

    return editorComposite
  }

  override fun createComposite(file: VirtualFile, coroutineScope: CoroutineScope, model: Flow<EditorCompositeModel>): EditorComposite {
    // Every composite this manager creates is a BackendEditorComposite tied to the session's
    // project.
    return BackendEditorComposite(file, model, session.project, coroutineScope)
  }

  /**
   * Works through the composites' selected editors. The selectedComposite field itself changes
   * only later, inside changeSelection's deferred block.
   */
  private fun setSelectedComposite(composite: EditorComposite?) {
    if (composite == selectedComposite) return
    changeSelection(selectedComposite?.selectedWithProvider, composite?.selectedWithProvider)
  }

  /**
   * Deferred through the shared manager's notifyPublisher and skipped once the service lifetime
   * has ended. Equal old and new values return at once, so no event fires.
   */
  fun changeSelection(oldEditorWithProvider: FileEditorWithProvider?, newEditorWithProvider: FileEditorWithProvider?) {
    if (oldEditorWithProvider == newEditorWithProvider) return

    val fileEditorManager = FileEditorManagerEx.getInstanceEx(session.project)
    fileEditorManager.notifyPublisher {
      val stringKey = 102294065081985L
      if (serviceLifetime.isNotAlive) {
        return@notifyPublisher
      }

      val oldEditor = oldEditorWithProvider?.fileEditor
      val newEditor = newEditorWithProvider?.fileEditor
      // The new composite is found from the new editor instance, not from a file, so selecting an
      // editor that is not in any composite leaves selectedComposite null.
      val newComposite = newEditor?.let { getComposite(newEditor) }

      // Focus marks are moved before the selection itself is applied.
      updateFocusedEditor(newEditor)

      val applySelection = {
        LOG.info(decryptString(829017750 - (-27072).toChar().code, -829017750 - -(-24224).toChar().code, stringKey.toInt()) +
                 session.clientId +
                 decryptString(829017750 - (-27071).toChar().code, 829017750 - (-28074).toChar().code, stringKey.toInt()) +
                 oldEditor +
                 decryptString(829017750 - (-27070).toChar().code, -829017750 - -(-24581).toChar().code, stringKey.toInt()) +
                 newEditor)

        if (newEditorWithProvider != null && newComposite != null) {
          // Makes the new editor current inside its composite before listeners hear of the change.
          newComposite.setSelectedEditor(newEditorWithProvider)
        }

        if (oldEditorWithProvider != newEditorWithProvider) {
          selectedComposite = newComposite
          val event = FileEditorManagerEvent(fileEditorManager, oldEditorWithProvider, newEditorWithProvider)
          // selectionChanged carries both old and new editors with providers, and document history
          // is updated after the listeners run.
          session.project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).selectionChanged(event)

          (IdeDocumentHistory.getInstance(session.project) as IdeDocumentHistoryImpl).onSelectionChanged()
        }
      }

      // the controller applies the selection inside a command
      if (session.isController) {
        CommandProcessor.getInstance().executeCommand(null, Runnable { applySelection() }, null, null)
      }
      else {
        applySelection()
      }
    }
  }

  /**
   * Re-applies focus marks to the last remembered editor, for example after the client's focus
   * moves into or out of the editor area.
   */
  fun updateFocusedEditor() = updateFocusedEditor(selectedEditor)

  /**
   * The editor whose components were last marked, kept apart from selectedComposite so marks can
   * be removed later.
   */
  private var selectedEditor: FileEditor? = null

  /**
   * The previous editor is always unmarked and the new one always remembered, but it is marked
   * only while this client's focus is in the editor area.
   */
  private fun updateFocusedEditor(newSelectedEditor: FileEditor?) {
    markAsFocused(selectedEditor, false)
    selectedEditor = newSelectedEditor

    if (!isEditorAreaFocused()) return

    markAsFocused(newSelectedEditor, true)
  }

  private fun isEditorAreaFocused(): Boolean {
    // No reported focus counts as not focused.
    val activity = BackendUserFocusHost.getInstance(session).currentFocus ?: return false
    return activity is RdEditorAreaFocusLocation
  }

  /**
   * Marks the editor component, and for a text editor its content component, as focused or not
   */
  private fun markAsFocused(editor: FileEditor?, focused: Boolean) {
    // Null means nothing to mark, which happens when nothing is selected.
    editor ?: return

    UIUtil.markAsFocused(editor.component, focused)
    if (editor is TextEditor) {
      UIUtil.markAsFocused(editor.editor.contentComponent, focused)
    }
  }

  /**
   * Clearing both selection fields first means removeComposite never needs to reset them during
   * the loop.
   */
  override fun dispose() {
    val stringKey = 15258839008226L
    LOG.debug(decryptString(-1179761070 + -(-20192).toChar().code, 1179761070 + 25191, stringKey.toInt()))
    selectedComposite = null
    selectedEditor = null
    // Events go out per composite, so a file with two copies gets two before-close and two
    // fileClosed events.
    for (composite in composites) {
      val fileEditorManager = FileEditorManagerEx.getInstanceEx(session.project)
      session.project.messageBus.syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileClosed(fileEditorManager, composite.file)
      removeComposite(composite)

      fileEditorManager.notifyPublisher {
        // Deferred fileClosed events are dropped if the project has been disposed by the time they
        // run.
        if (session.project.isDisposed) return@notifyPublisher

        session.project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileClosed(fileEditorManager, composite.file)
      }
    }
  }
}
