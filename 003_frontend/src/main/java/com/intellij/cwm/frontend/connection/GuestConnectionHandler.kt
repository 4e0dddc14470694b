/*
 * Turns connection state changes for a guest session into user-facing dialogs and disconnects. A
 * declined state is first rewritten as a terminated state carrying an exit code and reason text.
 * Every terminated state then goes through closeWithExitCode, which moves to the EDT and picks a
 * dialog from the connection code. Closing that dialog runs a callback that disconnects with the
 * same exit code. The message strings come from a table in the companion object that decrypt
 * decodes the first time each entry is read.
 */
package com.intellij.cwm.frontend.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.connection.state.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.connection.state.DeclinedState
import com.jetbrains.rd.platform.codeWithMe.connection.state.TerminatedState
import com.jetbrains.rd.platform.codeWithMe.model.DeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.messages.DeclineReasonMessage
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GuestConnectionHandler(coroutineScope: CoroutineScope) : ConnectionStateHandler(coroutineScope) {
  /**
   * Must run on the EDT. For most codes onClose is handed to the dialog and runs when it closes,
   * but not for every code: CONNECTING, RECONNECTING and REDIRECT_TO_BROWSER never invoke onClose,
   * so no disconnect follows from them.
   */
  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    ThreadingAssertions.assertEventDispatchThread()

    when (connectionCode) {
      ConnectionCode.CONNECTING -> {
        // Do nothing
      }
      ConnectionCode.RECONNECTING -> {
        // Do nothing
      }
      // These two codes show no dialog and call onClose at once, because the host already gave the
      // reason when it declined.
      ConnectionCode.GUEST_LIMIT_REACHED, ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> {
        onClose?.invoke()
      }
      ConnectionCode.WS_GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      }
      // Shows a plain error dialog and ignores onClose entirely.
      ConnectionCode.REDIRECT_TO_BROWSER -> {
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(
            decrypt(1430366910 + 52676, 1430366910 + 33434, 58941266618367L.toInt())),
          PlatformFrontendSplitBundle.message(
            decrypt(1430366910 + 52679, 1430366910 + 34756, 58941266618367L.toInt())))
      }
      ConnectionCode.NO_RETRIES_LEFT -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      }
      ConnectionCode.SESSION_NOT_FOUND -> {
        // A null message throws IllegalArgumentException here, before any dialog is shown.
        requireNotNull(message) { decrypt(1430366910 + 52678, 1430366910 + 30385, 58941266618367L.toInt()) }

        GuestNotifications.showSessionNotFoundDialog(message, onClose = onClose)
      }
      ConnectionCode.CONNECTION_DECLINED -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      }
      ConnectionCode.FREE_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      }
      ConnectionCode.KICKED_BY_HOST -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      }
      ConnectionCode.SESSION_ENDED_BY_HOST -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      }
      ConnectionCode.HOST_EXITING -> {
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      }
      // Falls back to a bundle message when message is null, so this dialog always gets text.
      ConnectionCode.GUEST_TOKEN_ERROR, ConnectionCode.ERROR -> {
        GuestNotifications.showCwmErrorDialog(message ?: CodeWithMeCommonBundle.message(
          decrypt(1430366910 + 52681, -1430366910 - 32929, 58941266618367L.toInt())),
                                              onClose = onClose)
      }
      else -> error(getClientId() + decrypt(1430366910 + 52680, -1430366910 - 27725, 58941266618367L.toInt()) + connectionCode)
    }
  }

  /**
   * Read once, when the handler is constructed, so a current client session must exist at that
   * moment. The companion object is initialized first, which lets decrypt be called from this
   * initializer.
   */
  private val clientId = decrypt(-180614460 - 3567, 180614460 + 12039, 50633188828074L.toInt()) +
                         ClientSessionsUtil.getCurrentSession(application).clientId.value

  override fun getClientId(): String = clientId

  /**
   * States other than these two are ignored. A declined state goes back through applyState as a
   * TerminatedState, which presumably brings it back here on the terminated branch.
   */
  override suspend fun onStateChanged(state: ConnectionState) {
    when (state) {
      is DeclinedState -> {
        applyState(state.toConnectionState())
      }
      is TerminatedState -> {
        closeWithExitCode(state.exitCode, state.message)
      }
    }
  }

  override suspend fun closeWithExitCode(exitCode: Int, message: String?) {
    // ModalityState.any() lets the dialog appear even while another modal dialog is open.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // The exit code is mapped back to a ConnectionCode. The same exit code is then passed to
      // disconnect once the dialog closes.
      showConnectionDialog(connectionCodeOf(exitCode), message) {
        disconnect(exitCode)
      }
    }
  }

  /**
   * Only UserDeclined, GuestLimitReached and OtherControllerLaunched are mapped. Any other reason
   * throws IllegalStateException. The text comes from DeclineReasonMessage for the same reason.
   */
  private fun DeclinedState.toConnectionState(): TerminatedState {
    val (connectionCode, text) = when (reason) {
      DeclineReason.UserDeclined -> ConnectionCode.CONNECTION_DECLINED to
        DeclineReasonMessage(DeclineReason.UserDeclined).text
      DeclineReason.GuestLimitReached -> ConnectionCode.GUEST_LIMIT_REACHED to
        DeclineReasonMessage(DeclineReason.GuestLimitReached).text
      DeclineReason.OtherControllerLaunched -> ConnectionCode.OTHER_CONTROLLER_LAUNCHED to
        DeclineReasonMessage(DeclineReason.OtherControllerLaunched).text
      else -> error(decrypt(1502586480 + 63612, 1502586480 + 61797, 22721879638426L.toInt()) + reason)
    }
    // Uses the exitCode of the chosen ConnectionCode, so closeWithExitCode can recover that code
    // through connectionCodeOf.
    return TerminatedState(connectionCode.exitCode, text)
  }

  private companion object {
    // Per-position masks applied to each chunk of the encoded string data
    private val CHUNK_MASKS = intArrayOf(27, 79, 74, 87, 91, 103, 17)

    // Offset table selected by the first character of an encoded string
    private val DECODE_OFFSETS = intArrayOf(
      119, 189, 193, 195, 115, 49, 224, 4, 216, 162, 5, 158, 219, 136, 15, 166,
      153, 223, 249, 237, 150, 69, 251, 154, 111, 157, 129, 241, 138, 55, 0, 242,
      200, 97, 36, 137, 222, 156, 58, 112, 67, 86, 218, 45, 57, 207, 42, 78,
      90, 217, 210, 254, 211, 41, 100, 26, 73, 28, 236, 32, 85, 133, 253, 105,
      186, 178, 83, 121, 37, 227, 91, 98, 203, 18, 235, 84, 173, 63, 17, 13,
      44, 68, 108, 31, 181, 232, 101, 103, 170, 65, 167, 252, 77, 244, 248, 11,
      188, 123, 104, 231, 9, 164, 192, 122, 194, 48, 46, 82, 30, 29, 243, 250,
      168, 22, 172, 128, 130, 6, 71, 54, 247, 102, 142, 95, 160, 50, 234, 197,
      228, 114, 1, 213, 88, 155, 125, 16, 120, 191, 238, 12, 199, 147, 21, 148,
      99, 212, 53, 208, 109, 165, 225, 72, 233, 198, 196, 116, 75, 139, 183, 93,
      230, 174, 47, 38, 161, 61, 94, 163, 152, 169, 33, 187, 159, 92, 145, 107,
      14, 141, 143, 175, 140, 180, 35, 39, 221, 177, 202, 59, 8, 34, 239, 132,
      240, 24, 74, 96, 23, 126, 70, 64, 25, 245, 43, 246, 7, 2, 89, 134,
      87, 106, 19, 146, 20, 205, 215, 220, 113, 60, 10, 201, 110, 151, 179, 206,
      76, 176, 79, 171, 182, 127, 149, 229, 56, 184, 214, 81, 52, 3, 80, 27,
      124, 131, 51, 144, 255, 118, 209, 226, 190, 40, 66, 117, 135, 62, 185, 204)

    /**
     * Still-encoded entries, filled by init and read by index in decrypt.
     */
    private val encodedStrings: Array<String?>

    /**
     * Lazily filled cache parallel to encodedStrings. Each slot stays null until decrypt first
     * decodes that index.
     */
    private val decodedStrings: Array<String?>

    // Splits the length-prefixed string data into chunks and unmasks each chunk,
    // first with key 93, then the second data block with key 68
    init {
      // Room for nine entries, shared by both blocks.
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 2
      var position = -1
      var chunkKey = 93
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles every seven characters, combined with the key of the current block.
          chars[index] = (chars[index].code xor (chunkKey xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        // Each chunk becomes the next entry in order, so an entry's index is its position across
        // both blocks.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // The character just after a chunk gives the length of the next chunk.
          chunkLength = data[position].code
          continue
        }
        // After the second block is done the loop ends. Otherwise the state is reset to read the
        // second block, whose first chunk has a fixed length of 30 and uses key 68.
        if (secondBlock) break
        data = ""
        dataLength = data.length
        chunkLength = 30
        position = -1
        chunkKey = 68
        secondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(9)
    }

    // Decodes one entry of the encoded string table on first use and caches the result
    private fun decrypt(selector: Int, seed: Int, key: Int): String {
      // The low 16 bits of the three-way XOR pick the table slot. The same triple always selects
      // the same slot.
      val index = (selector xor key xor 0x1f7e) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded character, masked to a byte, chooses an offset. That offset is
        // subtracted from both starting keys.
        val offset = DECODE_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        // A negative result wraps into 0..255. For example, 10 - 200 = -190 becomes 66.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key starts from the second byte of the mixed value.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys, so each stream depends only on its own
        // earlier characters.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs it with the decoded character. For
            // example, key 1 becomes 32 before the XOR. The final and 0xff keeps it a byte.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached, so later calls with the same index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
