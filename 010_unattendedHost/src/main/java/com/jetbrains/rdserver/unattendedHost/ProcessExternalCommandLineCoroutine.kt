/*
 * Maps a requested dialog name to a settings or plugin-management UI action in the IDE and reports
 * the outcome as a CliResult. The names it compares against, the action ids and the message keys
 * are all produced at run time by decodeString. decodeString reads a table that
 * ProcessExternalCommandLineStrings builds once in its initializer, and it caches each string
 * after its first decode. Every decodeString call in the dispatcher passes the same key, derived
 * from stringKey.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

internal suspend fun ShowDialogStarter.processExternalCommandLineCoroutine(requestedDialog: String?): CliResult {
  // toInt keeps only the low 32 bits of this Long, and that value is the key for every
  // decodeString call below.
  val stringKey = 50262219577864L
  when (requestedDialog) {
    // Each branch label is computed on every check, so an unmatched name decodes each label in
    // turn before reaching else.
    decodeString(1782683070 + 791, 1782683070 + 11784, stringKey.toInt()) -> {
      val app = application as ComponentManagerEx
      // getServiceAsync suspends, which is why this function is a suspend extension.
      val projectManager = app.getServiceAsync(ProjectManager::class.java)
      val defaultProject = projectManager.defaultProject
      val configurable = PluginManagerConfigurable()
      try {
        ShowSettingsUtil.getInstance().editConfigurable(defaultProject, configurable)
      }
      finally {
        // Runs even when editConfigurable throws, so the configurable's UI resources are released
        // on every exit path.
        configurable.disposeUIResources()
      }
      return CliResult.OK
    }
    // These three branches differ only in the decoded action id passed to invokeAction.
    decodeString(1782683070 + 792, 1782683070 + 12633, stringKey.toInt()) -> {
      invokeAction(decodeString(1782683070 + 799, 1782683070 - 2374, stringKey.toInt()))
      return CliResult.OK
    }
    decodeString(1782683070 + 793, -1782683070 - 4013, stringKey.toInt()) -> {
      invokeAction(decodeString(1782683070 + 800, -1782683070 - 16379, stringKey.toInt()))
      return CliResult.OK
    }
    decodeString(1782683070 + 786, -1782683070 - -1701, stringKey.toInt()) -> {
      invokeAction(decodeString(1782683070 + 801, -1782683070 - 25515, stringKey.toInt()))
      return CliResult.OK
    }
    decodeString(1782683070 + 790, 1782683070 + 8874, stringKey.toInt()) -> {
      val app = application as ComponentManagerEx
      val projectManager = app.getServiceAsync(ProjectManager::class.java)
      val defaultProject = projectManager.defaultProject
      val showSettingsUtil = ShowSettingsUtil.getInstance()
      // Opens the settings dialog with all configurable groups of the default project spread as
      // varargs.
      showSettingsUtil.showSettingsDialog(defaultProject, *ShowSettingsUtilImpl.getConfigurableGroups(defaultProject, true))
      return CliResult.OK
    }
    else -> {
      // A null requestedDialog is replaced by a decoded fallback string so that the message always
      // has an argument.
      val message = CodeWithMeUnattendedHostBundle.message(
        decodeString(1782683070 + 794, -1782683070 - -798, stringKey.toInt()),
        requestedDialog ?: decodeString(1782683070 + 795, 1782683070 - 1696, stringKey.toInt()))
      Messages.showErrorDialog(message, CommonBundle.message(decodeString(1782683070 + 796, -1782683070 - 893, stringKey.toInt())))
      // Returns exit code 1 with the same text that was shown in the error dialog.
      return CliResult(1, message)
    }
  }
}

private object ProcessExternalCommandLineStrings {
  /**
   * Filled once by init, and read by index in decodeString.
   */
  var encodedStrings = arrayOfNulls<String>(0)

  /**
   * Lazily filled cache of decoded values, with the same 17 slots as encodedStrings.
   */
  var decodedStrings = arrayOfNulls<String>(0)

  // start values of the per-string keys, chosen by the first char of an encoded string
  val offsets = intArrayOf(
    61, 237, 226, 185, 227, 243, 112, 220, 15, 225, 107, 215, 94, 177, 48, 108,
    26, 153, 152, 236, 174, 213, 87, 124, 143, 58, 111, 84, 183, 95, 207, 154,
    37, 180, 91, 42, 168, 179, 201, 96, 116, 81, 40, 131, 36, 159, 53, 1,
    234, 255, 160, 164, 7, 200, 231, 51, 103, 25, 70, 47, 141, 209, 146, 3,
    192, 78, 167, 206, 5, 193, 172, 222, 46, 194, 97, 101, 71, 155, 232, 82,
    57, 14, 233, 242, 214, 55, 148, 217, 75, 170, 90, 121, 130, 8, 195, 127,
    21, 175, 38, 72, 44, 32, 187, 23, 119, 64, 4, 142, 114, 59, 250, 184,
    0, 73, 92, 19, 171, 158, 120, 83, 65, 33, 137, 86, 139, 230, 117, 254,
    224, 2, 251, 240, 145, 34, 161, 133, 246, 93, 68, 238, 144, 163, 235, 241,
    223, 156, 66, 41, 229, 49, 28, 162, 136, 134, 18, 109, 11, 219, 216, 208,
    218, 165, 247, 135, 35, 60, 221, 245, 169, 85, 244, 77, 79, 140, 6, 199,
    89, 205, 190, 123, 202, 118, 252, 50, 80, 178, 126, 76, 30, 52, 115, 88,
    210, 132, 128, 17, 24, 212, 198, 56, 147, 16, 249, 113, 31, 102, 189, 74,
    149, 106, 188, 20, 39, 248, 12, 63, 45, 129, 99, 228, 54, 10, 196, 67,
    29, 176, 211, 69, 22, 125, 203, 204, 98, 110, 157, 151, 253, 182, 9, 186,
    173, 105, 181, 138, 43, 197, 100, 166, 13, 27, 104, 122, 239, 62, 191, 150
  )

  /**
   * Splits each packed part into chunks and XORs every char with the part key combined with a
   * constant that cycles every 7 positions. Each chunk is stored in the next slot.
   */
  init {
    val encodedStrings = arrayOfNulls<String>(17)
    var index = 0
    // each part: packed chunks, length of its first chunk, xor key of its chunks
    for ((encodedString, firstLength, key) in arrayOf(Triple("", 8, 53), Triple("", 2, 89))) {
      var length = firstLength
      var offset = 0
      while (true) {
        val value = encodedString.substring(offset, offset + length).toCharArray()
        var position = 0
        do {
          value[position] =
            (
              value[position].code xor
                (
                  key xor
                    when (position % 7) {
                      0 -> 16
                      1 -> 79
                      2 -> 75
                      3 -> 51
                      4 -> 118
                      5 -> 19
                      else -> 45
                    }
                )
            ).toChar()
          ++position
        } while (position < value.size)
        // index keeps counting across both parts, so the chunks from the second part follow those
        // from the first.
        encodedStrings[index++] = String(value).intern()
        offset += length
        if (offset >= encodedString.length) {
          break
        }
        // the char after each chunk holds the length of the next one
        length = encodedString[offset].code
        offset++
      }
    }
    this.encodedStrings = encodedStrings
    this.decodedStrings = arrayOfNulls<String>(17)
  }
}

private fun decodeString(id: Int, seed: Int, key: Int): String {
  // Masking to 16 bits keeps the index non-negative, and it must land within the 17 slots.
  val index = (id xor key xor 0xffffc2dc.toInt()) and 0xffff
  if (ProcessExternalCommandLineStrings.decodedStrings[index] == null) {
    val value = ProcessExternalCommandLineStrings.encodedStrings[index]!!.toCharArray()
    // The low byte of the first encoded char selects the starting offset from the table.
    val offset = ProcessExternalCommandLineStrings.offsets[value[0].code and 0xff]
    val mixed = seed xor key
    // The low byte of seed xor key, minus the offset, is wrapped into the range 0 to 255. For
    // example, 10 minus 61 gives -51, which becomes 205.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) {
      evenKey += 256
    }
    // The odd-position key uses the second byte of the same mixed value and is wrapped the same
    // way.
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate keys. After each char, its key is rotated right by 3
    // within 8 bits and XORed with the char just decoded, so every output char depends on the
    // earlier ones at the same parity.
    for (position in value.indices) {
      if (position % 2 == 0) {
        value[position] = (value[position].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor value[position].code) and 0xff
      }
      else {
        value[position] = (value[position].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor value[position].code) and 0xff
      }
    }
    // Caching the result means later calls with the same index skip the decode loop.
    ProcessExternalCommandLineStrings.decodedStrings[index] = String(value).intern()
  }
  return ProcessExternalCommandLineStrings.decodedStrings[index]!!
}
