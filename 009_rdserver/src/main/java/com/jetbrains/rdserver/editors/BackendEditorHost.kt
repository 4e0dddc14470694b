/*
 * Builds an RdPatch that replays the current state of a set of text controls for a client session,
 * then schedules markup recovery for their documents and editors. getEditorStates opens an
 * accumulating session on the session's PatchEngine. In it, each document synchronizer sends its
 * initial text and each editor synchronizer sends its initial caret, and the function returns the
 * patch collected there. Any session still active on the engine afterwards, on success or failure,
 * is logged and closed until none remains. Log texts come from a string table read once at load
 * and decoded on demand by decryptString into a 17-slot cache.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionCache
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.engine

import java.lang.reflect.InvocationTargetException
import java.util.HashSet

/**
 * Read eagerly when the file is initialized; decryptString indexes this array and decryptedStrings
 * by the same slot, so both must keep the same length.
 */
private val encryptedStrings: Array<String?> = readEncryptedStrings()
/**
 * A null slot means that entry has not been decoded yet.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

private val LOG = logger<BackendEditorHost>()

/**
 * Ids whose document or editor has no synchronizer in this session are skipped rather than failing
 * the call.
 */
internal suspend fun getEditorStates(
  session: ClientAppSession,
  ids: List<@JvmWildcard TextControlId>,
): RdPatch {
  val decryptionKey = 68895115085526L

  // assert only fires when JVM assertions are enabled; otherwise an empty list yields the patch of
  // an accumulating session with no changes.
  assert(ids.isNotEmpty()) { decryptString(455337180 - 44718, 455337180 - 53266, decryptionKey.toInt()) }

  val clientId = session.clientId
  LOG.warn(decryptString(455337180 - 44717, -455337180 + 37601, decryptionKey.toInt()) + clientId +
           decryptString(455337180 - 44720, 455337180 - 33283, decryptionKey.toInt()) + ids)

  val patch = try {
    val editorHost = BackendEditorHost.getInstance(session)
    val engine = session.engine

    val fakeExecutionSourceName = decryptString(455337180 - 44719, 455337180 - 37679, decryptionKey.toInt())
    // An active patch here means an earlier session was left open; it is only reported, and the
    // session below still opens because failForNestedSession is false.
    if (engine.hasActivePatch) {
      logger<PatchEngine>().error(decryptString(455337180 - 44721, -455337180 + 44057, decryptionKey.toInt()))
    }

    val accumulatedPatch = try {
      // use closes the accumulating session when the block exits, so its patch has to be read
      // inside the block.
      engine.openAccumulatingSession(failForNestedSession = false, fakeExecutionSourceName).use { accumulatingSession ->
        // The logger class is obtained through two reflective calls
        val receiverArguments = ReflectionCache.packArgs()
        val receiverMethod = ReflectionCache.getMethod(-8915779493458959193L, decryptionKey)
        // Unwrapping InvocationTargetException rethrows the reflected method's own exception, so
        // the outer catch sees the real cause.
        val receiver = try {
          receiverMethod.invoke(null, *receiverArguments)
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        val classArguments = ReflectionCache.packArgs()
        val classMethod = ReflectionCache.getMethod(-8819371208064089310L, decryptionKey)
        val loggerClass = try {
          classMethod.invoke(receiver, *classArguments) as Class<*>
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        // This logger serves only getOrLogException below, so a failure in the sync loop is logged
        // and the patch collected so far is still returned.
        val logger = Logger.getInstance(loggerClass)

        runCatching {
          accumulatingSession.session.changeScope
          for (textControlId in ids) {
            // A document with a synchronizer gets its text sent even when the control has no
            // editor synchronizer; then only the caret step is skipped.
            val synchronizer = textControlId.documentId.toSynchronizerOrNull(session) ?: continue
            synchronizer.sendInitialTextChange()

            val editorSynchronizer = editorHost.tryGetSynchronizer(textControlId) ?: continue
            editorSynchronizer.sendInitialCaretState()
          }
        }.getOrLogException(logger)

        // Becomes the value of use and so of accumulatedPatch.
        accumulatingSession.session.patch
      }
    }
    catch (e: Throwable) {
      // Before rethrowing, every session still open on the engine is closed; the loop repeats
      // because each nested session needs its own close.
      if (engine.hasActivePatch) {
        logger<PatchEngine>().error(decryptString(455337180 - 44725, 455337180 - 32208, decryptionKey.toInt()))
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decryptString(455337180 - 44728, -455337180 + 53917, decryptionKey.toInt()) + fakeExecutionSourceName)
        }
      }
      throw e
    }
    // The same drain runs on success, since use closes only the session it opened and others may
    // remain active.
    if (engine.hasActivePatch) {
      logger<PatchEngine>().error(decryptString(455337180 - 44723, -455337180 + 36906, decryptionKey.toInt()))
      while (engine.hasActivePatch) {
        engine.closeCurrentSession(decryptString(455337180 - 44726, -455337180 + 50757, decryptionKey.toInt()) + fakeExecutionSourceName)
      }
    }

    // Markup recovery is posted to the UI thread and runs after this function returns, so its
    // effects are not part of the returned patch.
    application.invokeLater {
      // The session may be disposed before the posted task runs; in that case nothing is
      // recovered.
      if (!session.isDisposed) {
        // Sets drop duplicates, so two controls on one document recover that document's markup
        // once.
        val documents = HashSet<Document>()
        val editors = HashSet<Editor>()
        ids.forEach { id ->
          val document = id.documentId.toSynchronizerOrNull(session)?.document ?: return@forEach
          documents += document
          val editor = editorHost.tryGetSynchronizer(id)?.editor ?: return@forEach
          editors += editor
        }
        val markupContributors = BackendMarkupHost.getInstance(session)
        // Each document is recovered once per project session of the client, through the
        // contributor for that document and project; a missing contributor is skipped.
        documents.forEach { document ->
          session.projectSessions.forEach { session ->
            markupContributors.getContributor(document, session.project)?.recoverMarkupState()
          }
        }
        // Editor contributors are recovered separately from document contributors.
        editors.forEach { editor ->
          markupContributors.getContributor(editor)?.recoverMarkupState()
        }
      }
    }

    accumulatedPatch
  }
  catch (e: Throwable) {
    // The failure is logged and rethrown unchanged to the caller.
    LOG.warn(decryptString(455337180 - 44730, 455337180 - 37568, decryptionKey.toInt()))
    throw e
  }
  // Reached only on success and pairs with the message logged at the start.
  LOG.warn(decryptString(455337180 - 44727, -455337180 + 36567, decryptionKey.toInt()))
  return patch
}

// Unpacks the masked string table; after each entry comes the length of the next one
private fun readEncryptedStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(17)
  var count = 0
  var packed = ""
  var entryLength = 27
  var chunkKey = 20
  var position = -1
  while (true) {
    position++
    val chars = packed.substring(position, position + entryLength).toCharArray()
    for (index in chars.indices) {
      // Each char is unmasked with the chunk key xored with a mask that cycles every 7 positions;
      // for example, index 9 uses positionMask(2).
      chars[index] = (chars[index].code xor (chunkKey xor positionMask(index % 7))).toChar()
    }
    // Interned, so equal decoded texts share one instance.
    strings[count++] = String(chars).intern()
    position += entryLength
    // The char right after an entry holds the next entry's length; the increment at the top of the
    // loop then steps past it.
    if (position < packed.length) {
      entryLength = packed[position].code
      continue
    }
    // Key 113 marks the second and last chunk, so reaching its end completes the table.
    if (chunkKey == 113) {
      return strings
    }
    // Switches to the second chunk, with its own first length and key.
    packed = ""
    entryLength = 13
    chunkKey = 113
    position = -1
  }
}

/**
 * Callers pass index % 7, so 6 is the only input that reaches else.
 */
private fun positionMask(position: Int): Int = when (position) {
  0 -> 24
  1 -> 119
  2 -> 66
  3 -> 56
  4 -> 74
  5 -> 23
  else -> 25
}

// Decrypts a table entry once and caches the result
private fun decryptString(index: Int, key: Int, seed: Int): String {
  // The slot is index xored with seed and a constant, kept to 16 bits; it must land inside the
  // 17-entry table.
  val slot = (index xor seed xor 0xffffb0f8.toInt()) and 0xffff
  // Each entry is decoded at most once; later calls return the cached string.
  if (decryptedStrings[slot] == null) {
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The low byte of the first stored char picks a shift from substitutionFor, and both starting
    // keys subtract it.
    val shift = substitutionFor(chars[0].code and 0xff)
    val mixed = key xor seed
    // The low byte of key xor seed starts the even-position key; a negative result wraps into
    // 0..255, for example 10 - 30 = -20 becomes 236.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    // The second byte of key xor seed starts the odd-position key, with the same wrap.
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions each use their own rolling key, so a char at one parity never affects
    // the key for the other.
    for (position in chars.indices) {
      if (position % 2 == 0) {
        chars[position] = (chars[position].code xor evenKey).toChar()
        // The key is rotated right by 3 within 8 bits and xored with the decoded char, so each
        // char depends on every earlier char of the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
      }
      else {
        chars[position] = (chars[position].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
      }
    }
    // Interned and cached, so repeated lookups of a slot return the same instance.
    decryptedStrings[slot] = String(chars).intern()
  }
  return decryptedStrings[slot]!!
}

/**
 * A byte-to-byte lookup; any input outside 0..254 falls to else and gives 1.
 */
private fun substitutionFor(value: Int): Int = when (value) {
  0 -> 245
  1 -> 237
  2 -> 104
  3 -> 215
  4 -> 205
  5 -> 208
  6 -> 125
  7 -> 100
  8 -> 213
  9 -> 220
  10 -> 59
  11 -> 165
  12 -> 239
  13 -> 105
  14 -> 161
  15 -> 202
  16 -> 88
  17 -> 109
  18 -> 171
  19 -> 241
  20 -> 58
  21 -> 253
  22 -> 218
  23 -> 70
  24 -> 228
  25 -> 74
  26 -> 122
  27 -> 201
  28 -> 115
  29 -> 163
  30 -> 8
  31 -> 94
  32 -> 43
  33 -> 226
  34 -> 54
  35 -> 102
  36 -> 151
  37 -> 37
  38 -> 141
  39 -> 81
  40 -> 219
  41 -> 164
  42 -> 96
  43 -> 106
  44 -> 121
  45 -> 97
  46 -> 198
  47 -> 123
  48 -> 12
  49 -> 127
  50 -> 31
  51 -> 64
  52 -> 92
  53 -> 152
  54 -> 11
  55 -> 91
  56 -> 118
  57 -> 230
  58 -> 52
  59 -> 36
  60 -> 93
  61 -> 47
  62 -> 136
  63 -> 212
  64 -> 15
  65 -> 85
  66 -> 128
  67 -> 140
  68 -> 67
  69 -> 233
  70 -> 41
  71 -> 174
  72 -> 80
  73 -> 10
  74 -> 32
  75 -> 240
  76 -> 4
  77 -> 170
  78 -> 45
  79 -> 234
  80 -> 103
  81 -> 159
  82 -> 186
  83 -> 110
  84 -> 222
  85 -> 21
  86 -> 62
  87 -> 150
  88 -> 114
  89 -> 207
  90 -> 242
  91 -> 119
  92 -> 78
  93 -> 221
  94 -> 246
  95 -> 251
  96 -> 71
  97 -> 68
  98 -> 183
  99 -> 33
  100 -> 217
  101 -> 51
  102 -> 29
  103 -> 160
  104 -> 34
  105 -> 223
  106 -> 56
  107 -> 191
  108 -> 137
  109 -> 252
  110 -> 84
  111 -> 197
  112 -> 139
  113 -> 199
  114 -> 107
  115 -> 227
  116 -> 95
  117 -> 249
  118 -> 24
  119 -> 20
  120 -> 126
  121 -> 224
  122 -> 147
  123 -> 255
  124 -> 231
  125 -> 162
  126 -> 243
  127 -> 120
  128 -> 99
  129 -> 18
  130 -> 53
  131 -> 166
  132 -> 188
  133 -> 145
  134 -> 250
  135 -> 210
  136 -> 156
  137 -> 66
  138 -> 17
  139 -> 177
  140 -> 5
  141 -> 65
  142 -> 46
  143 -> 14
  144 -> 77
  145 -> 169
  146 -> 148
  147 -> 26
  148 -> 2
  149 -> 181
  150 -> 167
  151 -> 143
  152 -> 72
  153 -> 3
  154 -> 35
  155 -> 189
  156 -> 6
  157 -> 48
  158 -> 13
  159 -> 39
  160 -> 134
  161 -> 138
  162 -> 175
  163 -> 179
  164 -> 16
  165 -> 49
  166 -> 144
  167 -> 60
  168 -> 149
  169 -> 116
  170 -> 22
  171 -> 101
  172 -> 176
  173 -> 133
  174 -> 157
  175 -> 124
  176 -> 204
  177 -> 86
  178 -> 27
  179 -> 173
  180 -> 180
  181 -> 178
  182 -> 42
  183 -> 232
  184 -> 7
  185 -> 235
  186 -> 236
  187 -> 225
  188 -> 55
  189 -> 63
  190 -> 182
  191 -> 112
  192 -> 130
  193 -> 229
  194 -> 192
  195 -> 254
  196 -> 132
  197 -> 131
  198 -> 57
  199 -> 155
  200 -> 23
  201 -> 193
  202 -> 247
  203 -> 196
  204 -> 142
  205 -> 203
  206 -> 211
  207 -> 244
  208 -> 40
  209 -> 154
  210 -> 190
  211 -> 38
  212 -> 75
  213 -> 195
  214 -> 28
  215 -> 248
  216 -> 73
  217 -> 117
  218 -> 168
  219 -> 187
  220 -> 83
  221 -> 184
  222 -> 153
  223 -> 87
  224 -> 50
  225 -> 146
  226 -> 135
  227 -> 30
  228 -> 200
  229 -> 216
  230 -> 129
  231 -> 44
  232 -> 98
  233 -> 194
  234 -> 158
  235 -> 9
  236 -> 0
  237 -> 89
  238 -> 76
  239 -> 206
  240 -> 61
  241 -> 79
  242 -> 238
  243 -> 113
  244 -> 19
  245 -> 69
  246 -> 214
  247 -> 111
  248 -> 209
  249 -> 172
  250 -> 90
  251 -> 108
  252 -> 82
  253 -> 185
  254 -> 25
  else -> 1
}
