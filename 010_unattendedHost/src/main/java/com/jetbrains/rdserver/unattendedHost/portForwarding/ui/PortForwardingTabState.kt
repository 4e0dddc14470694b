/*
 * Holds the reactive state behind a port-forwarding tab: three per-kind port lists, a combined
 * list, the selected port and several status flags. Ports are added or removed by their runtime
 * subtype, which picks the reverse, direct or exposed list. Any change to one of those three lists
 * rebuilds the combined list in the fixed order reverse, direct, exposed. removeForwardedPortAt
 * uses that same order, so an index into the combined list removes the matching entry. The
 * companion object decodes and caches the text used in the error for an unsupported port type.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

/**
 * isSaving is a plain var and notifies no one, unlike the Property fields; hasNoInputErrors is a
 * var, so the whole Property can be swapped out.
 */
data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property(null),
  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),

  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),

  var hasNoInputErrors: Property<Boolean> = Property(true),
) {
  /**
   * The order here must match updateAllForwardedPortsList, because removeForwardedPortAt treats
   * these lists as one list joined in this order.
   */
  val allListsForForwardedPorts: List<ViewableList<ForwardedPortUiData>>


  init {
    allListsForForwardedPorts = listOf(
      reverseForwardPorts,
      directForwardPorts,
      exposedPorts,

      )
    // The subscriptions use Lifetime.Eternal and are never ended, so each change to any sub-list
    // rebuilds allForwardedPorts for as long as this state lives.
    for (ALL in allListsForForwardedPorts) {
      ALL.advise(Lifetime.Eternal) { updateAllForwardedPortsList() }
    }
  }

  /**
   * Walks the lists and subtracts each size until the index falls inside one, e.g. with 2 reverse
   * and 3 direct ports, index 3 becomes direct index 1; an index past the total returns null.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var overallIndex = index
    for (list in allListsForForwardedPorts) {
      if (overallIndex < list.size) {
        return list.removeAt(overallIndex)
      }
      overallIndex -= list.size
    }
    return null
  }

  /**
   * Duplicates are not checked, and a type other than the three known subtypes raises an error.
   */
  fun addForwardedPort(portData: ForwardedPortUiData) {
    val target = findTargetForwardedPortsList(portData)
    target.add(portData)
  }

  /**
   * Each port is added separately, so the combined list is rebuilt once per port.
   */
  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    for (data in portsData) {
      addForwardedPort(data)
    }
  }

  /**
   * Removes the first equal element from the subtype's list and does nothing if none is found.
   */
  fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
    // Branches are tested in this order, so a class matching more than one subtype goes to the
    // first match.
    val target = when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts
      else -> error(decodeString(2036172450 - 19953, -2036172450 - -29570, 43162385176050L.toInt()) + portUiData.javaClass.simpleName)
    }
    return target
  }

  private fun updateAllForwardedPortsList() {
    // The combined list is cleared and refilled in full, so its observers see a clear followed by
    // additions rather than a single change.
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }

  private companion object {
    /**
     * The seven keys are cycled by character position in unpackBlob.
     */
    private val BLOB_KEYS = intArrayOf(18, 115, 3, 59, 44, 62, 70)

    /**
     * 256 entries, indexed by the low byte of a slot's first encoded character.
     */
    private val STRING_KEYS = intArrayOf(
      0, 95, 108, 190, 42, 8, 37, 223, 104, 6, 210, 209, 107, 20, 146, 65,
      112, 99, 118, 83, 120, 156, 12, 24, 61, 49, 14, 196, 184, 234, 205, 169,
      163, 114, 43, 94, 255, 54, 129, 91, 26, 5, 251, 140, 151, 133, 45, 11,
      221, 13, 103, 237, 68, 122, 86, 38, 109, 218, 81, 130, 173, 119, 46, 79,
      34, 44, 59, 77, 51, 113, 1, 132, 208, 21, 135, 124, 90, 98, 78, 172,
      165, 157, 175, 202, 92, 229, 125, 28, 195, 152, 246, 40, 31, 174, 71, 150,
      204, 18, 69, 17, 242, 89, 23, 181, 183, 141, 50, 97, 224, 22, 110, 33,
      222, 74, 182, 197, 62, 102, 225, 201, 215, 30, 111, 247, 240, 39, 227, 55,
      220, 203, 241, 139, 198, 244, 232, 138, 155, 82, 131, 63, 239, 142, 9, 193,
      211, 161, 236, 238, 213, 60, 25, 47, 170, 245, 149, 7, 72, 168, 243, 85,
      206, 136, 35, 16, 127, 10, 230, 76, 87, 214, 73, 88, 178, 158, 228, 64,
      164, 41, 93, 70, 180, 53, 15, 117, 188, 216, 56, 36, 159, 189, 27, 145,
      233, 235, 48, 153, 162, 171, 116, 252, 101, 115, 2, 179, 249, 186, 100, 194,
      207, 57, 67, 29, 84, 253, 148, 199, 187, 32, 19, 128, 177, 143, 166, 226,
      212, 137, 80, 105, 144, 191, 3, 192, 254, 200, 66, 4, 248, 134, 219, 231,
      58, 96, 217, 121, 167, 147, 160, 250, 123, 75, 154, 106, 52, 185, 126, 176,
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both slot arrays have 34 entries; the second unpack continues at the count returned by the
      // first.
      val strings = arrayOfNulls<String>(34)
      val count = unpackBlob("", 8, 24, strings, 0)
      unpackBlob("", 19, 106, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(34)
    }

    // Splits a length-prefixed blob into segments and unmasks each one.
    private fun unpackBlob(blob: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      // Each segment after the first is preceded by one character whose code gives its length;
      // pos++ steps past that character.
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (mask xor BLOB_KEYS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) {
          return count
        }
        length = blob[pos].code
      }
    }

    // Decodes the string in the selected slot once and caches the result.
    private fun decodeString(index: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept, so the result must fall below 34 to address a slot.
      val slot = (index xor salt xor 0xffffed4e.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = STRING_KEYS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // A negative key wraps into 0..255, e.g. a low byte of 10 with a shift of 30 gives 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys; after each character, its key is rotated right
      // by 3 within eight bits and XORed with the decoded character.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The result is cached, so later calls for the same slot return at once.
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
