/*
 * Runs one connection attempt to a client host and either hands the resulting session to a shared
 * CompletableFuture or reports this attempt as finished through Transports.onCreatorDone. await
 * connects, tags the session with its index, then registers and verifies it with Transports before
 * completing the future. The future, counter and sessionKey are shared with other awaiters, so the
 * first attempt to complete the future wins. Every log text comes from the companion's decrypt,
 * which decodes an entry from a built-in table on first use and caches it.
 */
package com.jetbrains.rd.platform.codeWithMe.core.connection.transport

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

internal class ConnectionAwaiter(
  private val host: ClientHost,
  private val lifetimeDefinition: LifetimeDefinition,
  private val logPrefix: String,
  private val index: Int,
  private val transports: Transports,
  private val future: CompletableFuture<TransportInfo>,
  private val counter: AtomicInteger,
  private val sessionKey: String
) {
  suspend fun await() {
    // Long.toInt keeps only the low 32 bits of the literal; this key is passed to every decrypt
    // call in this method.
    val key = 129447424531766L.toInt()
    // With the lambda form of debug, the message and its decrypt call are built only when debug
    // logging is on.
    logger.debug { "$logPrefix${decrypt(1405201470 - 1316, 1405201470 + 20860, key)}" }
    // a missing session ends with its own closing message instead of the common one
    var sessionMissing = false
    try {
      logger.debug { "$logPrefix${decrypt(1405201470 - 1315, -1405201470 - -6598, key)}${host.name}" }
      // A null result is a normal outcome handled below, not an exception.
      val session = host.connect(lifetimeDefinition)
      logger.info("$logPrefix${decrypt(1405201470 - 1318, -1405201470 - 10630, key)}${session?.name}")
      if (session == null) {
        logger.debug { "$logPrefix${decrypt(1405201470 - 1317, 1405201470 + 5956, key)}" }
        Transports.onCreatorDone(counter, transports, future, sessionKey, index, logPrefix, host)
        // Set after onCreatorDone so the finally block picks the missing-session message; the
        // return below still runs finally.
        sessionMissing = true
        return
      }
      // The index is set before registration, so Transports sees the session already tagged.
      session.setIndex(index)
      transports.registerTransportFor(logPrefix, session)
      // A session that registers but fails verification is not offered to the future; this attempt
      // is reported done like a missing session.
      if (!transports.verifyTransportFor(logPrefix, session)) {
        logger.info("$logPrefix${decrypt(1405201470 - 1311, 1405201470 + 18222, key)}${session.name}" +
                    decrypt(1405201470 - 1314, -1405201470 - 15439, key))
        Transports.onCreatorDone(counter, transports, future, sessionKey, index, logPrefix, host)
        return
      }
      logger.info("$logPrefix${decrypt(1405201470 - 1324, -1405201470 - 5074, key)}${session.name}" +
                  decrypt(1405201470 - 1323, -1405201470 - 3120, key))
      // complete returns false if the future already holds a value, for example one set by another
      // awaiter sharing it.
      val res = future.complete(session)
      logger.debug {
        "$logPrefix${decrypt(1405201470 - 1326, 1405201470 + 16547, key)}${session.name}" +
        "${decrypt(1405201470 - 1325, -1405201470 - 5157, key)}$res"
      }
      if (res) {
        logger.info("$logPrefix${decrypt(1405201470 - 1322, 1405201470 + 951, key)}${session.name}")
      }
      else {
        logger.warn("$logPrefix${decrypt(1405201470 - 1320, -1405201470 - 20512, key)}${session.name}" +
                    decrypt(1405201470 - 1319, -1405201470 - 8485, key))
        // The losing session's lifetime is terminated so it does not stay open beside the winning
        // one, and this attempt is then reported done.
        session.lifetimeDefinition.terminate()
        Transports.onCreatorDone(counter, transports, future, sessionKey, index, logPrefix, host)
      }
    }
    catch (e: Throwable) {
      // This overload builds its message string even when debug logging is off.
      logger.debug("$logPrefix${decrypt(1405201470 - 1321, 1405201470 - 3174, key)}${host.name}" +
                   "${decrypt(1405201470 - 1332, -1405201470 - -763, key)}${e.message}", e)
      Transports.onCreatorDone(counter, transports, future, sessionKey, index, logPrefix, host)
    }
    finally {
      // Runs on every exit, including both early returns and the catch path.
      if (sessionMissing) {
        logger.debug { "$logPrefix${decrypt(1405201470 - 1312, -1405201470 - 17712, key)}" }
      }
      else {
        logger.debug { "$logPrefix${decrypt(1405201470 - 1313, -1405201470 - -2687, key)}" }
      }
    }
  }

  private companion object {
    private val encrypted: Array<String?>
    /**
     * Cache indexed by the same slot as encrypted; a null entry means that text has not been
     * decoded yet.
     */
    private val decrypted = arrayOfNulls<String>(18)

    init {
      // each blob is a sequence of masked chunks, every chunk after the first prefixed by its length
      val strings = arrayOfNulls<String>(18)
      // Shared across both blobs, so the second blob's texts follow the first blob's in the table.
      var count = 0
      for ((blob, firstLength, mask) in listOf(Triple("", 24, 100), Triple("", 25, 49))) {
        var position = 0
        var length = firstLength
        while (true) {
          strings[count++] = unmask(blob.substring(position, position + length), mask)
          position += length
          if (position >= blob.length) break
          // The char after a chunk gives the next chunk's length by its code, e.g. code 5 means
          // the next 5 chars form one chunk.
          length = blob[position].code
          position++
        }
      }
      encrypted = strings
    }

    private fun unmask(chunk: String, mask: Int): String {
      val chars = chunk.toCharArray()
      var k = 0
      do {
        // The shift repeats every 7 chars, e.g. char 8 uses k % 7 = 1, so 112.
        val shift = when (k % 7) { 0 -> 109; 1 -> 112; 2 -> 104; 3 -> 111; 4 -> 6; 5 -> 94; else -> 68 }
        // Each char is XORed with the blob's mask combined with the position's shift.
        chars[k] = (chars[k].code xor (mask xor shift)).toChar()
        k++
      }
      while (k < chars.size)
      return String(chars).intern()
    }

    // Decodes the obfuscated log texts on first use and caches them
    fun decrypt(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, so the slot must land in 0..17 or the array access throws.
      val slot = (id xor key xor 0x3a2c) and 0xffff
      // Decoded texts are returned from the cache, so each slot is decoded at most once.
      decrypted[slot]?.let { return it }
      // The !! throws if the table has no entry for this slot.
      val chars = encrypted[slot]!!.toCharArray()
      val offset = substitution(chars[0].code and 0xff)
      val mixed = seed xor key
      // Two running keys are taken from the low byte and the second byte of seed xor key, each
      // reduced by the offset and wrapped into 0..255.
      var even = (mixed and 0xff) - offset
      if (even < 0) even += 256
      var odd = ((mixed and 0xffff) ushr 8) - offset
      if (odd < 0) odd += 256
      for (k in chars.indices) {
        if (k % 2 == 0) {
          chars[k] = (chars[k].code xor even).toChar()
          // Each key is rotated right by 3 within 8 bits, then XORed with the char just decoded,
          // so every output char depends on the earlier chars of the same parity; e.g. key 0x01
          // rotates to 0x20.
          even = (((even ushr 3) or (even shl 5)) xor chars[k].code) and 0xff
        }
        else {
          chars[k] = (chars[k].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[k].code) and 0xff
        }
      }
      // intern makes repeated decodes of the same text share one String instance.
      val result = String(chars).intern()
      decrypted[slot] = result
      return result
    }

    /**
     * Input is masked to 0..255 by the caller, so 255 is the only value that reaches the else
     * branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 128; 1 -> 42; 2 -> 141; 3 -> 37; 4 -> 223; 5 -> 148; 6 -> 81; 7 -> 216; 8 -> 11; 9 -> 3
      10 -> 153; 11 -> 89; 12 -> 27; 13 -> 160; 14 -> 73; 15 -> 191; 16 -> 155; 17 -> 48; 18 -> 129; 19 -> 238
      20 -> 38; 21 -> 49; 22 -> 132; 23 -> 233; 24 -> 111; 25 -> 64; 26 -> 51; 27 -> 47; 28 -> 234; 29 -> 41
      30 -> 33; 31 -> 117; 32 -> 196; 33 -> 199; 34 -> 95; 35 -> 16; 36 -> 10; 37 -> 139; 38 -> 182; 39 -> 145
      40 -> 197; 41 -> 32; 42 -> 17; 43 -> 184; 44 -> 181; 45 -> 69; 46 -> 46; 47 -> 179; 48 -> 87; 49 -> 109
      50 -> 21; 51 -> 193; 52 -> 75; 53 -> 243; 54 -> 97; 55 -> 167; 56 -> 203; 57 -> 88; 58 -> 204; 59 -> 98
      60 -> 76; 61 -> 205; 62 -> 121; 63 -> 138; 64 -> 63; 65 -> 60; 66 -> 29; 67 -> 247; 68 -> 7; 69 -> 72
      70 -> 220; 71 -> 159; 72 -> 25; 73 -> 211; 74 -> 173; 75 -> 250; 76 -> 36; 77 -> 5; 78 -> 222; 79 -> 2
      80 -> 151; 81 -> 61; 82 -> 134; 83 -> 188; 84 -> 176; 85 -> 103; 86 -> 67; 87 -> 34; 88 -> 192; 89 -> 190
      90 -> 24; 91 -> 150; 92 -> 116; 93 -> 156; 94 -> 65; 95 -> 100; 96 -> 66; 97 -> 254; 98 -> 44; 99 -> 165
      100 -> 221; 101 -> 105; 102 -> 174; 103 -> 77; 104 -> 74; 105 -> 92; 106 -> 246; 107 -> 14; 108 -> 126; 109 -> 255
      110 -> 102; 111 -> 84; 112 -> 45; 113 -> 218; 114 -> 52; 115 -> 0; 116 -> 201; 117 -> 6; 118 -> 13; 119 -> 35
      120 -> 253; 121 -> 57; 122 -> 229; 123 -> 171; 124 -> 149; 125 -> 178; 126 -> 144; 127 -> 53; 128 -> 164; 129 -> 210
      130 -> 104; 131 -> 4; 132 -> 68; 133 -> 209; 134 -> 232; 135 -> 219; 136 -> 70; 137 -> 230; 138 -> 85; 139 -> 183
      140 -> 170; 141 -> 172; 142 -> 187; 143 -> 114; 144 -> 101; 145 -> 236; 146 -> 231; 147 -> 56; 148 -> 54; 149 -> 142
      150 -> 119; 151 -> 206; 152 -> 123; 153 -> 136; 154 -> 226; 155 -> 93; 156 -> 110; 157 -> 252; 158 -> 177; 159 -> 71
      160 -> 237; 161 -> 214; 162 -> 161; 163 -> 91; 164 -> 242; 165 -> 82; 166 -> 15; 167 -> 127; 168 -> 90; 169 -> 133
      170 -> 8; 171 -> 227; 172 -> 200; 173 -> 143; 174 -> 59; 175 -> 152; 176 -> 106; 177 -> 19; 178 -> 112; 179 -> 225
      180 -> 175; 181 -> 99; 182 -> 217; 183 -> 78; 184 -> 224; 185 -> 28; 186 -> 118; 187 -> 131; 188 -> 228; 189 -> 108
      190 -> 251; 191 -> 154; 192 -> 137; 193 -> 40; 194 -> 43; 195 -> 245; 196 -> 248; 197 -> 146; 198 -> 135; 199 -> 189
      200 -> 186; 201 -> 202; 202 -> 107; 203 -> 9; 204 -> 39; 205 -> 58; 206 -> 158; 207 -> 163; 208 -> 30; 209 -> 198
      210 -> 195; 211 -> 55; 212 -> 26; 213 -> 1; 214 -> 83; 215 -> 113; 216 -> 120; 217 -> 79; 218 -> 166; 219 -> 207
      220 -> 124; 221 -> 115; 222 -> 23; 223 -> 168; 224 -> 185; 225 -> 213; 226 -> 249; 227 -> 140; 228 -> 241; 229 -> 18
      230 -> 147; 231 -> 244; 232 -> 62; 233 -> 180; 234 -> 194; 235 -> 125; 236 -> 31; 237 -> 212; 238 -> 22; 239 -> 94
      240 -> 20; 241 -> 86; 242 -> 130; 243 -> 80; 244 -> 96; 245 -> 162; 246 -> 240; 247 -> 215; 248 -> 50; 249 -> 169
      250 -> 239; 251 -> 235; 252 -> 157; 253 -> 208; 254 -> 12
      else -> 122
    }
  }
}
