/*
 * Keeps the port-forwarding tab's UI data in step with forwarded-port events for one client
 * session, by implementing PerClientPortListener. Every callback first drops ports that
 * ForwardedPortUtil reports as non-user TCP ports. It then finds the matching ForwardedPortUiData
 * through one shared lookup, which picks the reverse, exposed or direct list of the shared
 * PortForwardingTabState from the port's configuration. Add and remove events change the state's
 * lists, and the other events write into observable properties of the entry that was found. Log
 * text comes from a companion string table that is decoded on first use and cached per index.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * The lifetime is handed to every UI entry this listener creates. The state is shared with the
 * tab, which reads the same lists and properties.
 */
class PortForwardingTabStateUpdater(private val lifetime: Lifetime,
                                    private val state: PortForwardingTabState) : PerClientPortListener {
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {

    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // Ports reported while the state is saving are not added to any list.
    if (state.isSaving) return

    val portUiData = findForwardedPortUiDataForPort(port)

    // An existing entry matches either by the same ForwardedPort or by the same remote port
    // number, so a repeated add never creates a second row.
    if (portUiData != null) return

    // The new entry is bound to this updater's lifetime rather than to the session.
    val data = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)

    state.addForwardedPort(data)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    // Only the low 32 bits of this Long reach the decoder, because toInt() truncates.
    val stringKey = 90348452422592L
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val portUiData = findForwardedPortUiDataForPort(port)

    // A removal for a port that has no row is logged and ignored, so a duplicate remove is
    // harmless.
    if (portUiData == null) {
      logger.info(decryptString(-479585130 - 38118, 479585130 + 10183, stringKey.toInt()))
      return
    }

    state.removeForwardedPort(portUiData)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val portUiData = findForwardedPortUiDataForPort(port) ?: return

    val property = portUiData.nameProperty ?: return

    // A null new name is stored as an empty string. Entries without a name property are left
    // unchanged.
    property.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val portUiData = findForwardedPortUiDataForPort(port) ?: return

    val property = portUiData.descriptionProperty ?: return

    property.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // A null icon is ignored, so this path never clears an icon that is already shown.
    if (newIcon == null) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return

    uiData.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession,
                              port: ForwardedPort,
                              oldTooltip: String?,
                              newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return

    // Unlike the name and description, a null tooltip is written as is and clears the shown
    // tooltip.
    uiData.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    val stringKey = 35387185316817L
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port)

    if (uiData == null) {
      logger.info(decryptString(949733220 + 41020, 949733220 + 28171, stringKey.toInt()))
      return
    }

    // The read-only flag is only ever set to true here, and the tooltip is replaced by the reason,
    // which may be null.
    uiData.isReadOnlyProperty.set(true)

    uiData.tooltipProperty?.set(reason)

  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val portUiData = findForwardedPortUiDataForPort(port) ?: return
    val localPortValueProperty = portUiData.localPortValueProperty ?: return

    // The exposed URL is shown in the local-port column of the entry.
    localPortValueProperty.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return

    // The entry recomputes everything that depends on the socket state from the new value.
    uiData.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val stringKey = 3807109705880L
    // Reverse forwarding is tested before exposure, so a configuration that satisfies both is
    // looked up in the reverse list.
    val forwardedPortUiDataList = when {
      port.configuration.isPerClientReversedForwardedPort() -> state.reverseForwardPorts
      port.configuration.isExposedPort() -> state.exposedPorts
      else -> state.directForwardPorts
    }

    // The first entry that matches wins. Example: an entry whose remote port text is "8080"
    // matches a port whose targetPortNumber is 8080, even if its stored ForwardedPort is null or a
    // different object.
    val portUiData = forwardedPortUiDataList.find {
      val forwardedPortValue = it.forwardedPortProperty.value
      val matchesForwardedPort = forwardedPortValue != null && forwardedPortValue == port

      val portString = it.remotePortValueProperty.value as String

      // Remote port text that is not a number can only match through the stored ForwardedPort.
      val portInt = portString.toIntOrNull()
      val matchesPort = portInt != null && portInt == port.targetPortNumber

      matchesForwardedPort || matchesPort
    }

    // Every lookup is logged, including misses, where the name and port print as null.
    logger.info(decryptString(1768658580 + 15952, -1768658580 - 17237, stringKey.toInt()) + portUiData?.name
                + decryptString(1768658580 + 15953, -1768658580 - 6913, stringKey.toInt()) + portUiData?.forwardedPortProperty?.value + "")

    return portUiData
  }

  companion object {
    /** Position-dependent XOR keys of the encoded string table. */
    private val TABLE_KEYS = intArrayOf(26, 86, 53, 119, 7, 52, 121)

    /** Shift used by [decryptString], chosen by the first character of a table entry. */
    private val SHIFT_KEYS = intArrayOf(
      66, 48, 79, 8, 15, 186, 72, 59, 195, 243,
      253, 222, 24, 215, 18, 41, 163, 226, 242, 167,
      90, 144, 252, 61, 32, 49, 40, 218, 204, 74,
      154, 177, 172, 207, 94, 133, 136, 7, 22, 229,
      128, 102, 126, 227, 241, 55, 118, 161, 160, 52,
      246, 60, 185, 120, 148, 80, 107, 92, 151, 209,
      64, 187, 205, 234, 191, 255, 170, 51, 198, 127,
      231, 56, 213, 184, 9, 155, 71, 2, 216, 45,
      13, 192, 88, 225, 143, 116, 190, 26, 221, 81,
      111, 228, 178, 121, 87, 196, 25, 189, 141, 208,
      115, 142, 83, 193, 14, 109, 149, 238, 130, 237,
      20, 21, 247, 86, 188, 57, 214, 138, 42, 112,
      99, 220, 34, 210, 82, 44, 254, 6, 150, 179,
      168, 119, 137, 135, 194, 11, 77, 171, 78, 65,
      132, 23, 249, 180, 3, 29, 201, 219, 31, 158,
      95, 223, 106, 27, 110, 113, 89, 54, 114, 232,
      50, 166, 145, 63, 0, 124, 157, 96, 28, 76,
      182, 236, 1, 217, 12, 212, 159, 62, 5, 97,
      67, 183, 175, 105, 173, 91, 240, 47, 174, 152,
      206, 245, 43, 10, 17, 84, 123, 239, 169, 125,
      68, 165, 4, 101, 199, 98, 39, 53, 230, 176,
      16, 131, 203, 235, 156, 85, 37, 202, 100, 122,
      33, 134, 211, 248, 233, 153, 75, 181, 197, 103,
      244, 70, 140, 30, 35, 19, 69, 250, 139, 129,
      36, 73, 164, 162, 104, 46, 224, 146, 108, 147,
      117, 251, 58, 38, 93, 200)

    /**
     * Filled once, when the companion object is initialized. The second decodeStrings call
     * continues at the index that the first call returns, so the two chunk sets fill consecutive
     * slots of the 13-entry table.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(13).also {
      val next = decodeStrings("", 8, 47, it, 0)
      decodeStrings("", 13, 62, it, next)
    }

    /**
     * Parallel cache to encryptedStrings, with the same size. A null slot means that entry has not
     * been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(13)

    private val logger = Logger.getInstance(Companion::class.java)

    /**
     * Splits [data] into length-prefixed chunks (the first chunk has [firstLength]),
     * unmasks each one and stores it in [target] starting at [start]. Returns the next free index.
     */
    private fun decodeStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var position = 0
      var end: Int
      do {
        // Each chunk after the first starts one character past the previous chunk, because the
        // character in between holds the next chunk's length.
        val chars = data.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // The mask for each character combines the call's key with TABLE_KEYS, which repeats
          // every 7 positions.
          chars[i] = (chars[i].code xor (key xor TABLE_KEYS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[index++] = String(chars).intern()
        end = position + length
        if (end < data.length) {
          length = data[end].code
          position = end + 1
        }
      } while (end < data.length)
      return index
    }

    /** Decodes and caches the table entry selected by [id] and [key]. */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The index is the low 16 bits of id, key and the constant XORed together. It must land
      // inside the 13-entry arrays.
      val index = (id xor key xor 0x2476) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character selects the shift from SHIFT_KEYS.
        val shift = SHIFT_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        // The even-position key comes from the low byte of seed XOR key, and the odd-position key
        // from the second byte. Each has the shift subtracted and is wrapped back into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          val c = chars[i]
          if (i % 2 == 0) {
            chars[i] = (c.code xor evenKey).toChar()
            // After each character, the key for that parity is rotated right by 3 within 8 bits
            // and XORed with the decoded character. Example: for a key of 1 and a decoded 'a'
            // (97), 1 ushr 3 = 0 and 1 shl 5 = 32, so the rotation gives 32, and 32 xor 97 = 65.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching means each entry is decoded only once. Later calls return the interned result
        // without using seed or key again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
