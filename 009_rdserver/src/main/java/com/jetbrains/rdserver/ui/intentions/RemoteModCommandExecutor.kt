/*
 * Stops guest sessions from running modification commands they are not allowed to run, and hands
 * every other command to the standard executor unchanged. The interactive and batch entry points
 * both find out whether the caller is a guest. For a guest, they walk the command through a
 * mode-specific availability check, and a composite command passes only if every child passes. A
 * disallowed command is replaced as a whole by one shared error command. The error text and the
 * registry key are taken from a companion-object string table, which is decoded lazily and cached
 * per entry.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModChooseMember
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * Only decides which command reaches the superclass; all applying of commands is left to
 * ModCommandExecutorImpl.
 */
class RemoteModCommandExecutor : ModCommandExecutorImpl() {

  /**
   * When an editor is given, its client id decides guest status, so a command raised in a guest's
   * editor is judged for that guest. Callers that are not guests skip the check entirely.
   */
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // Nothing of a rejected command is applied, not even the allowed children of a composite; the
    // superclass runs only the error command.
    if (isGuest(editor) && !command.isAvailableForInteractive) {
      return super.executeInteractively(context, commandIsNotAvailable, editor)
    }
    super.executeInteractively(context, command, editor)
  }

  /**
   * The when has no else, so adding a new ModCommand subtype breaks compilation until it is sorted
   * here and in isAvailableForBatch. An empty composite counts as available because all() is true
   * on an empty list.
   */
  private val ModCommand.isAvailableForInteractive: Boolean
    get() = when (this) {
      is ModCompositeCommand -> this.commands().all { it.isAvailableForInteractive }
      is ModUpdateSystemOptions -> false
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModCreateFile,
      is ModDeleteFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModOpenUrl,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences 
        -> true
      is ModChooseMember,
      is ModShowConflicts
        -> canShowDialog
    }

  /**
   * There is no editor in batch mode, so guest status comes from ClientId.current.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (isGuest() && !command.isAvailableForBatch) {
      return super.executeInBatch(context, commandIsNotAvailable)
    }
    return super.executeInBatch(context, command)
  }

  /**
   * Differs from the interactive check only in that member choosing and conflict display are
   * always allowed. ModUpdateSystemOptions, directly or nested at any depth, is the only thing
   * that blocks.
   */
  private val ModCommand.isAvailableForBatch: Boolean
    get() = when (this) {
      is ModCompositeCommand -> this.commands().all { it.isAvailableForBatch }
      is ModUpdateSystemOptions -> false
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModCreateFile,
      is ModDeleteFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModOpenUrl,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences,
      is ModChooseMember,
      is ModShowConflicts
        -> true
    }

  /**
   * Built once per executor instance, when the instance is constructed; the same error command is
   * reused for every rejection.
   */
  private val commandIsNotAvailable: ModCommand =
    ModCommand.error(SplitBackendBundle.message(decodeString(140638110 - 52634, -140638110 + 55005, 124158774007626L.toInt())))

  /**
   * A getter, so the registry is read again on each check and a changed flag takes effect on the
   * next command.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(decodeString(374073780 - 16421, 374073780 - 24731, 131481459774659L.toInt()))

  /**
   * Uses the editor's client id if there is one, otherwise the current one. If no application
   * session exists for that id, the caller is treated as not a guest, and its commands are not
   * filtered.
   */
  private fun isGuest(editor: Editor? = null): Boolean = ClientSessionsManager.getAppSession(editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current)?.isGuest ?: false

  companion object {
    /**
     * Raw table entries, indexed by the value decodeString derives from its arguments.
     */
    private val encodedStrings: Array<String?>
    /**
     * Decoded results, null until decodeString first fills that slot.
     */
    private val decodedStrings: Array<String?>

    // Unpacks the length-prefixed encoded string table: the first part with key 83, the second with key 81.
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var packed = ""
      var length = packed.length
      // The first chunk's length is given here. Each later length is read from the single
      // character just before its chunk.
      var chunkLength = 26
      // Starts at -1 because it is incremented before each read. That puts the first chunk at 0
      // and later steps past each length character.
      var position = -1
      var key = 83
      var secondTable = false
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles with period 7 over the chunk, and each character is xored with key xor
          // mask.
          val mask = when (index % 7) {
            0 -> 83
            1 -> 59
            2 -> 74
            3 -> 1
            4 -> 58
            5 -> 11
            else -> 112
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = packed[position].code
          continue
        }
        // The flag allows exactly one table switch, so the loop ends after the second table's last
        // chunk.
        if (secondTable) break
        secondTable = true
        packed = ""
        length = packed.length
        chunkLength = 19
        position = -1
        key = 81
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Decodes and caches the table entry selected by the given arguments.
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // The xor combination is cut to its low 16 bits, which select the table slot.
      val index = (id xor salt xor 0xfffffd4e.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first character picks a base from a fixed 256-entry permutation.
        val base = when (chars[0].code and 0xff) {
          0 -> 138; 1 -> 64; 2 -> 159; 3 -> 12; 4 -> 199; 5 -> 246; 6 -> 70; 7 -> 167
          8 -> 101; 9 -> 197; 10 -> 143; 11 -> 115; 12 -> 150; 13 -> 58; 14 -> 182; 15 -> 14
          16 -> 155; 17 -> 33; 18 -> 8; 19 -> 133; 20 -> 254; 21 -> 90; 22 -> 161; 23 -> 230
          24 -> 7; 25 -> 162; 26 -> 248; 27 -> 98; 28 -> 37; 29 -> 231; 30 -> 71; 31 -> 106
          32 -> 214; 33 -> 216; 34 -> 42; 35 -> 57; 36 -> 243; 37 -> 114; 38 -> 29; 39 -> 253
          40 -> 189; 41 -> 27; 42 -> 137; 43 -> 201; 44 -> 129; 45 -> 73; 46 -> 18; 47 -> 238
          48 -> 176; 49 -> 132; 50 -> 49; 51 -> 139; 52 -> 32; 53 -> 171; 54 -> 157; 55 -> 24
          56 -> 235; 57 -> 97; 58 -> 100; 59 -> 16; 60 -> 105; 61 -> 40; 62 -> 87; 63 -> 198
          64 -> 244; 65 -> 175; 66 -> 26; 67 -> 180; 68 -> 169; 69 -> 56; 70 -> 80; 71 -> 250
          72 -> 152; 73 -> 46; 74 -> 194; 75 -> 113; 76 -> 242; 77 -> 21; 78 -> 62; 79 -> 93
          80 -> 239; 81 -> 130; 82 -> 179; 83 -> 122; 84 -> 103; 85 -> 211; 86 -> 196; 87 -> 48
          88 -> 241; 89 -> 61; 90 -> 4; 91 -> 165; 92 -> 131; 93 -> 210; 94 -> 234; 95 -> 156
          96 -> 151; 97 -> 184; 98 -> 86; 99 -> 99; 100 -> 109; 101 -> 78; 102 -> 39; 103 -> 146
          104 -> 181; 105 -> 121; 106 -> 79; 107 -> 206; 108 -> 34; 109 -> 237; 110 -> 10; 111 -> 91
          112 -> 195; 113 -> 177; 114 -> 191; 115 -> 76; 116 -> 77; 117 -> 17; 118 -> 187; 119 -> 220
          120 -> 96; 121 -> 30; 122 -> 0; 123 -> 59; 124 -> 252; 125 -> 45; 126 -> 204; 127 -> 135
          128 -> 54; 129 -> 193; 130 -> 22; 131 -> 249; 132 -> 74; 133 -> 233; 134 -> 83; 135 -> 1
          136 -> 218; 137 -> 247; 138 -> 123; 139 -> 120; 140 -> 173; 141 -> 223; 142 -> 136; 143 -> 126
          144 -> 205; 145 -> 245; 146 -> 47; 147 -> 213; 148 -> 186; 149 -> 72; 150 -> 140; 151 -> 107
          152 -> 209; 153 -> 134; 154 -> 3; 155 -> 51; 156 -> 89; 157 -> 92; 158 -> 232; 159 -> 94
          160 -> 202; 161 -> 85; 162 -> 82; 163 -> 23; 164 -> 60; 165 -> 112; 166 -> 127; 167 -> 125
          168 -> 102; 169 -> 224; 170 -> 166; 171 -> 110; 172 -> 144; 173 -> 5; 174 -> 52; 175 -> 228
          176 -> 142; 177 -> 84; 178 -> 28; 179 -> 158; 180 -> 172; 181 -> 236; 182 -> 66; 183 -> 221
          184 -> 50; 185 -> 69; 186 -> 147; 187 -> 215; 188 -> 170; 189 -> 31; 190 -> 116; 191 -> 226
          192 -> 75; 193 -> 44; 194 -> 19; 195 -> 219; 196 -> 111; 197 -> 222; 198 -> 41; 199 -> 119
          200 -> 117; 201 -> 128; 202 -> 108; 203 -> 174; 204 -> 153; 205 -> 240; 206 -> 192; 207 -> 67
          208 -> 63; 209 -> 183; 210 -> 104; 211 -> 148; 212 -> 163; 213 -> 200; 214 -> 164; 215 -> 38
          216 -> 225; 217 -> 141; 218 -> 118; 219 -> 13; 220 -> 88; 221 -> 208; 222 -> 81; 223 -> 190
          224 -> 55; 225 -> 255; 226 -> 25; 227 -> 185; 228 -> 2; 229 -> 229; 230 -> 178; 231 -> 35
          232 -> 168; 233 -> 11; 234 -> 9; 235 -> 15; 236 -> 95; 237 -> 6; 238 -> 212; 239 -> 124
          240 -> 20; 241 -> 36; 242 -> 251; 243 -> 217; 244 -> 65; 245 -> 160; 246 -> 227; 247 -> 149
          248 -> 188; 249 -> 203; 250 -> 207; 251 -> 68; 252 -> 145; 253 -> 43; 254 -> 53
          else -> 154
        }
        val mixed = seed xor salt
        // Subtracting the base can go negative; adding 256 wraps it back into 0..255. For example,
        // with a low byte of 5 and a base of 10, 5 - 10 = -5 and -5 + 256 = 251.
        var even = (mixed and 0xff) - base
        if (even < 0) {
          even += 256
        }
        // The second key is the high byte of the low 16 bits, wrapped into 0..255 the same way.
        var odd = ((mixed and 0xffff) ushr 8) - base
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions each use their own running key. After each character, the key is
        // rotated right by 3 within 8 bits and xored with the just-decoded character, so every
        // output depends on all earlier characters of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored so that later calls with the same index return the cached string without decoding
        // again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

}
