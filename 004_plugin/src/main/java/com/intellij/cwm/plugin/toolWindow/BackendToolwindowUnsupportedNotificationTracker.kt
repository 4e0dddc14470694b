/*
 * Shows a warning banner in the header of tool windows whose backend mode is unsupported while the
 * project has followers, and takes it away when the followers are gone. Three triggers drive it: a
 * tool-window-shown listener, a callback on the followers collection and a callback for when the
 * session is disabled. The decorator client property `KEY` records that the user closed the
 * banner, so it is not added again until the session ends. Banner message keys are pulled from a
 * packed string table through `decodeString`, which caches each decoded entry.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

internal class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  companion object {
    // per-position XOR keys used to unpack the string table
    private val UNPACK_KEYS = intArrayOf(116, 55, 69, 70, 50, 9, 18)

    // byte substitution used to derive the per-string masks
    private val MASK_OFFSETS = intArrayOf(
      178, 88, 15, 45, 12, 61, 130, 107, 176, 80, 174, 199, 169, 137, 184, 33,
      187, 228, 237, 148, 13, 32, 90, 65, 82, 234, 252, 180, 202, 156, 171, 58,
      123, 125, 35, 167, 73, 40, 28, 51, 142, 235, 24, 48, 245, 238, 23, 36,
      78, 18, 164, 92, 75, 70, 37, 183, 10, 206, 86, 218, 103, 246, 251, 5,
      72, 193, 34, 204, 64, 54, 25, 87, 126, 59, 250, 133, 241, 161, 191, 113,
      49, 210, 100, 141, 106, 117, 146, 67, 42, 20, 7, 224, 230, 122, 132, 116,
      149, 81, 98, 111, 221, 170, 185, 3, 211, 192, 95, 189, 254, 138, 157, 160,
      182, 240, 163, 248, 55, 225, 124, 229, 200, 166, 0, 71, 9, 43, 57, 208,
      168, 144, 52, 89, 104, 121, 212, 134, 159, 129, 110, 93, 128, 194, 213, 162,
      56, 158, 79, 39, 140, 21, 91, 119, 255, 101, 188, 84, 155, 108, 47, 19,
      8, 196, 22, 109, 38, 131, 247, 186, 14, 16, 177, 239, 243, 153, 190, 179,
      242, 46, 145, 99, 83, 226, 154, 207, 115, 233, 151, 217, 63, 85, 60, 209,
      2, 105, 74, 173, 216, 96, 76, 147, 41, 94, 172, 152, 205, 6, 69, 249,
      232, 165, 62, 97, 175, 135, 150, 253, 136, 236, 139, 201, 114, 181, 112, 231,
      29, 227, 4, 220, 77, 68, 26, 222, 102, 143, 214, 31, 50, 223, 17, 197,
      27, 1, 127, 44, 118, 53, 66, 11, 198, 219, 120, 195, 215, 30, 244, 203
    )

    /**
     * These two arrays must stay declared above `KEY`, because companion properties initialise in
     * source order and the `KEY` initializer calls `decodeString`, which reads both arrays; moved
     * below it, they would still be null.
     */
    private val packedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * Set on a decorator when the user closes the banner, checked before adding one, and cleared
     * when the session is disabled.
     */
    val KEY = Key.create<Boolean>(decodeString(-1299821190 - -25858, 1299821190 - 24321, 119122217737014L.toInt()))

    // Each block is a sequence of length-prefixed chunks; the first chunk's length is given with the block.
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(8)
      var count = 0
      // Each block's third value is the block-wide mask, combined per character with
      // `UNPACK_KEYS`.
      val blocks = arrayOf(Triple("", 7, 111), Triple("", 30, 63))
      for ((data, firstLength, mask) in blocks) {
        var chunkLength = firstLength
        // Starting at -1 lets the increment at the top of the loop land on index 0 first; on later
        // passes it steps past the length character read at the end of the previous pass.
        var offset = -1
        while (true) {
          offset++
          val chars = data.substring(offset, offset + chunkLength).toCharArray()
          var j = 0
          do {
            // The key cycles every 7 characters, so character 8 of a chunk uses `UNPACK_KEYS[1]`.
            chars[j] = (chars[j].code xor (mask xor UNPACK_KEYS[j % 7])).toChar()
            j++
          } while (j < chars.size)
          // `count` is not reset between blocks, so all chunks fill one table in order.
          result[count++] = String(chars).intern()
          offset += chunkLength
          if (offset >= data.length)
            break
          chunkLength = data[offset].code
        }
      }
      return result
    }

    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of the combined value are kept as the slot index into the shared
      // table.
      val index = (id xor seed xor 0xffffa94c.toInt()) and 0xffff
      // On a cache hit the entry is returned at once, so each slot is decoded only once.
      decodedStrings[index]?.let { return it }
      val chars = packedStrings[index]!!.toCharArray()
      // The lookup uses the first character before it is decoded.
      val offset = MASK_OFFSETS[chars[0].code and 0xff]
      val mixed = key xor seed
      // Two mask bytes come from the low and second bytes of `key xor seed`, each reduced by the
      // looked-up value and wrapped into 0..255; for example, byte 10 minus 30 gives -20, and
      // adding 256 makes it 236.
      var evenMask = (mixed and 0xff) - offset
      if (evenMask < 0)
        evenMask += 256
      var oddMask = ((mixed and 0xffff) ushr 8) - offset
      if (oddMask < 0)
        oddMask += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenMask).toChar()
          // Rotates the mask right by 3 within 8 bits and mixes in the decoded character, so even
          // and odd positions each run their own chain. For example, mask 1 rotates to 32 before
          // the XOR.
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  init {
    val connection = project.messageBus.connect()
    // Throws if the project has no session for the local client.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // Newly shown windows matter only while someone is following.
        if (!hasFollowers())
          return
        val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)
        if (mode.isUnsupported)
          addNotification(toolWindow)
      }
    })

    // Shared by the followers callbacks, this flag makes each change add or strip banners across
    // all windows once, not on every followers update.
    var isShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      val hasFollowers = hasFollowers()

      if (!hasFollowers) {
        if (isShown) {
          isShown = false
          val toolWindowManager = ToolWindowManager.getInstance(project)
          toolWindowManager.toolWindowIds.forEach { id ->
            val toolWindow = toolWindowManager.getToolWindow(id) ?: return@forEach
            removeNotification(toolWindow)
          }
        }
        return@advise
      }

      // Later followers changes while banners are already spread do nothing here; windows shown
      // afterwards are handled by the listener above.
      if (!isShown) {
        isShown = true
        val toolWindowManager = ToolWindowManager.getInstance(project)
        toolWindowManager.toolWindowIds.forEach { id ->
          val toolWindow = toolWindowManager.getToolWindow(id) ?: return@forEach
          val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, session)
          if (mode.isUnsupported)
            addNotification(toolWindow)
        }
        return@advise
      }
    }

    // Clearing the dismissal flag on every window lets the banner appear again in a later session.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      toolWindowManager.toolWindowIds.forEach { id ->
        val toolWindow = toolWindowManager.getToolWindow(id) ?: return@forEach
        if (toolWindow.contentManagerIfCreated == null)
          return@forEach
        val decorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return@forEach
        ClientProperty.remove(decorator, KEY)
      }
    }
  }

  private fun hasFollowers() = UserManager.getInstance(project).followers.isNotEmpty()

  private fun addNotification(toolWindow: ToolWindow) {
    // Windows whose content manager has not been created are skipped.
    if (toolWindow.contentManagerIfCreated == null)
      return

    val decorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return

    // Skips windows where the user already closed the banner.
    if (ClientProperty.get(decorator, KEY) == true)
      return

    // An existing header belongs to something else and is not overwritten.
    if (decorator.headerComponent != null)
      return

    decorator.headerComponent = MyNotification().apply {
      text = CodeWithMeBackendBundle.message(decodeString(689480942, 689485331, 89399054765472L.toInt()))
      toolTipText = CodeWithMeBackendBundle.message(decodeString(689480943, 689500888, 89399054765472L.toInt()))
      setCloseAction {
        // Acts only if the header is still this banner, since another component may have replaced
        // it.
        if (decorator.headerComponent !is MyNotification)
          return@setCloseAction

        ClientProperty.put(decorator, KEY, true)
        decorator.headerComponent = null
      }
    }
  }

  private fun removeNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null)
      return

    val decorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    // Leaves headers that are not the banner untouched.
    if (decorator.headerComponent !is MyNotification)
      return

    decorator.headerComponent = null
  }

  /**
   * This subclass serves as the type checked with `is` to tell the banner from other header
   * components; it uses the theme's warning background color.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
}
