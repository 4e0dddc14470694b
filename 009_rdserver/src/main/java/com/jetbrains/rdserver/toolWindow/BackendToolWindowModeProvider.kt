/*
 * Chooses how each backend tool window is extracted for a client session, as a
 * ToolWindowExtractorMode. getBackendToolWindowMode calls resolveMode, which tries these sources
 * in order: a mode forced through the registry, a view-model extractor, an extension point entry,
 * the factory type, and finally the fixed id rules in getDefaultMode. Every id, registry key and
 * message key is stored as encoded text and turned back into a String by decryptString, which
 * fills a cache from the table that init builds. Most decisions also depend on whether
 * BackendToolWindowHost.flowMarker() returns a value, and that value is read again on each call.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

/**
 * Extractor mode decision depends on current host and session parameters,
 * as well as registry values.
 */
object BackendToolWindowModeProvider {
  /**
   * Encoded entries, one per chunk produced by init. decryptString reads a slot once and stores
   * its decoded text in decryptedStrings.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Cache parallel to encryptedStrings, where a null slot means the entry is not yet decoded. Both
   * arrays hold 22 entries, so every slot that decryptString computes must lie in 0..21.
   */
  private val decryptedStrings: Array<String?>

  // Builds the encoded string table used by decryptString.
  init {
    // Holds at most 22 chunks; a 23rd chunk would throw ArrayIndexOutOfBoundsException at
    // table[count++].
    val table = arrayOfNulls<String>(22)
    var count = 0
    var data = ""
    var dataLength = data.length
    // The first chunk is 7 characters long. Each later length is read from the character right
    // after the previous chunk, and the position++ at the top of the loop steps past that length
    // character.
    var chunkLength = '\u0007'.code
    var position = -1
    var xorKey = 124
    var lastBlock = false
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var charIndex = 0
      do {
        // The mask cycles with period 7 over the character index and is combined with the
        // segment's xorKey, so equal characters at different positions encode differently.
        val mask = when (charIndex % 7) {
          0 -> 17
          1 -> 86
          2 -> 27
          3 -> 96
          4 -> 79
          5 -> 79
          else -> 9
        }
        chars[charIndex] = (chars[charIndex].code xor (xorKey xor mask)).toChar()
        charIndex++
      } while (charIndex < chars.size)
      table[count++] = String(chars).intern()
      position += chunkLength
      if (position < dataLength) {
        chunkLength = data[position].code
        continue
      }
      // Two segments are read in turn. When the first runs out, the loop restarts once on the
      // second, with a new first length and xorKey 126, and lastBlock stops the loop when that
      // segment runs out too.
      if (lastBlock) {
        break
      }
      data = ""
      dataLength = data.length
      chunkLength = '1'.code
      position = -1
      xorKey = 126
      lastBlock = true
    }
    encryptedStrings = table
    // Filled on demand by decryptString.
    decryptedStrings = arrayOfNulls(22)
  }

  /**
   * Returns actual mode which will be used if the given tool window is extracted.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    // The marker is read once here and passed down, but getDefaultMode and getForcedMode read it
    // again themselves.
    val host = BackendToolWindowHost.flowMarker()
    val explicitMode = resolveMode(id, session, host)

    // A controller session disables unsupported modes.
    val result = if (host == null && session.isController
                     || host != null && session.isController && explicitMode!!.isUnsupported
    ) ToolWindowExtractorMode.DISABLE else explicitMode!!
    // A controller session with no marker gets DISABLE without resolveMode's result being looked
    // at. A non-controller session gets the resolved mode as it is, and the !! throws if that mode
    // is null.
    return result
  }

  /**
   * The steps run in order and the first non-null answer wins: null id, forced registry mode,
   * view-model extractor, matching extension point, and factory type.
   */
  private fun resolveMode(id: String?, session: ClientProjectSession, host: String?): ToolWindowExtractorMode? {
    if (id == null) {
      return ToolWindowExtractorMode.DISABLE
    }
    var explicitMode = getForcedMode(id)
    // getForcedMode also returns null without the marker, so in this branch the result always
    // comes from getDefaultMode.
    if (host == null) {
      return explicitMode ?: getDefaultMode(id, session)
    }
    if (explicitMode != null) {
      return explicitMode
    }
    // Reached only when the marker is present and no mode is forced.
    val extractor = findViewModelExtractor(id, session)
    if (extractor != null && host != null) {
      return extractor.mode
    } else {
      if (extractor == null && host != null) {
        // The first registered extension whose id equals this id decides; later entries with the
        // same id are never consulted.
        val epExtractor = ToolWindowExtractorEP.EP_NAME.findFirstSafe { item: ToolWindowExtractorEP -> item.id == id }
        if (epExtractor != null) {
          return epExtractor.mode
        }
      }
    }
    // When neither extractor source matched, a ViewModelToolWindowFactory means PER_CLIENT, and
    // any other factory result falls back to getDefaultMode.
    val factory = findToolWindowFactory(id)
    if (factory is ViewModelToolWindowFactory) {
      explicitMode = ToolWindowExtractorMode.PER_CLIENT
    } else {
      explicitMode = getDefaultMode(id, session)
    }
    return explicitMode
  }

  private fun getDefaultMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    // Only the low 32 bits of this Long reach decryptString, through toInt(). After the first
    // call, each id below is served from the cache.
    val key = 101619739171654L
    val host: String? = BackendToolWindowHost.flowMarker()

    // Without the marker only the first id and the controller flag are taken into account.
    if (host == null) {
      // Without the marker this id is disabled. Every other id gets PER_CLIENT on a controller app
      // session and UNSUPPORTED otherwise.
      if (id == decryptString(812896140 + (-16508).toChar().code, -812896140 + -(-20298).toChar().code, key.toInt())) {
        return ToolWindowExtractorMode.DISABLE
      }
      return if (session.appSession.isController) ToolWindowExtractorMode.PER_CLIENT
      else ToolWindowExtractorMode.UNSUPPORTED
    }

    // From here on the marker is present. The checks run in order and the first match wins, so
    // this id, which is disabled above, is mirrored here.
    if (id == decryptString(812896140 + (-16508).toChar().code, -812896140 + -(-20298).toChar().code, key.toInt()) && host != null) {
      return ToolWindowExtractorMode.MIRROR
    }

    if (id == decryptString(812896140 + (-16505).toChar().code, -812896140 + -(-9369).toChar().code, key.toInt()) && host != null) {
      return ToolWindowExtractorMode.MIRROR
    }

    if (id == decryptString(812896140 + (-16506).toChar().code, 812896140 + (-3961).toChar().code, key.toInt()) && host != null) {
      return ToolWindowExtractorMode.MIRROR
    }

    if (id == decryptString(812896140 + (-16503).toChar().code, 813027210 - (-1918).toChar().code, key.toInt()) && host != null) {
      return ToolWindowExtractorMode.MIRROR
    }

    if (id == decryptString(812896140 + (-16504).toChar().code, 812896140 + (-11558).toChar().code, key.toInt()) && host != null) {
      return ToolWindowExtractorMode.FALLBACK
    }

    // This id is disabled for every session with the marker, before the controller split.
    if (id == decryptString(812896140 + (-16501).toChar().code, 813027210 - (-10475).toChar().code, key.toInt())) {
      return ToolWindowExtractorMode.DISABLE
    }

    // Every path inside this branch returns, so controller app sessions never reach the checks
    // after it. A controller id that matches nothing in the branch gets PROJECTOR_STEALING.
    if (session.appSession.isController) {
      if (id == decryptString(812896140 + (-16502).toChar().code, 812896140 + (-11617).toChar().code, key.toInt())) {
        return if (Registry.`is`(decryptString(812896140 + (-16499).toChar().code, -813027210 - -(-2339).toChar().code, key.toInt()))
        ) ToolWindowExtractorMode.PROJECTOR_INSTANCING
        else
          ToolWindowExtractorMode.PER_CLIENT
      } else if (id == decryptString(812896140 + (-16500).toChar().code, -812896140 + -(-2804).toChar().code, key.toInt()) &&
                 !Registry.`is`(decryptString(812896140 + (-16497).toChar().code, -812896140 + -(-18965).toChar().code, key.toInt()))) {
        return ToolWindowExtractorMode.MIRROR
      } else if (id == decryptString(812896140 + (-16498).toChar().code, 813027210 - (-1622).toChar().code, key.toInt()) &&
                 !BackendDebuggerHost.useLuxDebugger(session.appSession)) {
        return ToolWindowExtractorMode.FALLBACK
      }
      return ToolWindowExtractorMode.PROJECTOR_STEALING
    } else if (host != null && id == decryptString(812896140 + (-16495).toChar().code, -812896140 + -(-16514).toChar().code, key.toInt())) {
      // If this flag is off, nothing is returned here and the id goes on to the PER_CLIENT check
      // and the UNSUPPORTED default below.
      if (Registry.`is`(decryptString(812896140 + (-16496).toChar().code, 812896140 + (-12924).toChar().code, key.toInt()))) {
        return ToolWindowExtractorMode.MIRROR
      }
    }
    else if (host != null && id == decryptString(812896140 + (-16493).toChar().code, -813027210 - -(-8707).toChar().code, key.toInt())) {
      return ToolWindowExtractorMode.MIRROR
    }

    // Reached by non-controller sessions whose id matched none of the earlier checks, or matched
    // the id above while its flag was off.
    if (id == decryptString(812896140 + (-16494).toChar().code, -813027210 - -(-9109).toChar().code, key.toInt())) {
      return ToolWindowExtractorMode.PER_CLIENT
    }

    return ToolWindowExtractorMode.UNSUPPORTED
  }

  /**
   * True for one fixed id in every case, and for a second id only while the marker is present.
   */
  fun isSafeToolWindow(id: String): Boolean {
    val key = 107505059486240L
    val host = BackendToolWindowHost.flowMarker()

    return id == decryptString(2028046110 + 18266, -2028046110 - 11099, key.toInt()) || (host != null && id == decryptString(2028046110 + 18248, 2028046110 + 9928, key.toInt()))
  }

  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    // The registry value may force a mode per tool window as `id=MODE` pairs separated by ';'.
    val key = 61262601997911L
    val host = BackendToolWindowHost.flowMarker()
    val extractorRegistryValue = Registry.stringValue(decryptString(-811454370 + -(-10676).toChar().code, 811585440 - (-4951).toChar().code, key.toInt()))

    // No forced modes apply without the marker, and an empty registry value means none are
    // configured.
    if (extractorRegistryValue.length == 0 || host == null) {
      return null
    }

    for (pair in extractorRegistryValue.split(';')) {
      // limit = 2 splits at the first '=' only, so `a=b=c` yields id `a` and mode `b=c`, which
      // valueOf then rejects. An entry with no '=' has size 1 and is skipped.
      val keyValue = pair.split('=', limit = 2)
      if (keyValue.size != 2) {
        continue
      }

      val extractorId = keyValue[0].trim()
      val mode = keyValue[1].trim()

      if (id != extractorId) {
        continue
      }

      try {
        // valueOf needs the exact constant name, case included. For the value `x=BAD; x = MIRROR`
        // and id `x`, the first entry logs a warning and the loop goes on to return MIRROR.
        return ToolWindowExtractorMode.valueOf(mode)
      }
      catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
        continue
      }
    }

    // Reached when no entry names this id with a valid mode.
    return null
  }

  /**
   * Returns human-readable list of currently supported extracted Tool Windows.
   */
  fun getSupportedToolWindowsList(): String {
    val key = 7036672093002L
    val host = BackendToolWindowHost.flowMarker()

    // CLion always gets the first message key, while AppCode gets it only while the marker is
    // present.
    if (PlatformUtils.isCLion() || host != null && PlatformUtils.isAppCode()) {
      return SplitBackendBundle.message(decryptString(1515693480 - 26271, 1515693480 - 30878, key.toInt()))
    }

    return SplitBackendBundle.message(decryptString(1515693480 - 26272, 1515693480 - 26784, key.toInt()))
  }

  /**
   * Decodes the table entry selected by index and key. The starting XOR keys come from seed, key
   * and the entry's first character, and the result is cached so that each slot is decoded at most
   * once.
   */
  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // Index and key are mixed with a constant and masked to 16 bits. Any result of 22 or more
    // throws when the tables are indexed.
    val slot = (index xor key xor 0x1457) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character picks an offset from a fixed lookup that
      // covers all 256 byte values.
      val offset = when (chars[0].code and 0xff) {
        0 -> 101
        1 -> 159
        2 -> 88
        3 -> 34
        4 -> 229
        5 -> 12
        6 -> 232
        7 -> 155
        8 -> 218
        9 -> 44
        10 -> 79
        11 -> 57
        12 -> 37
        13 -> 157
        14 -> 168
        15 -> 84
        16 -> 45
        17 -> 245
        18 -> 60
        19 -> 193
        20 -> 200
        21 -> 9
        22 -> 3
        23 -> 219
        24 -> 91
        25 -> 141
        26 -> 71
        27 -> 48
        28 -> 166
        29 -> 36
        30 -> 10
        31 -> 196
        32 -> 239
        33 -> 116
        34 -> 237
        35 -> 225
        36 -> 8
        37 -> 246
        38 -> 158
        39 -> 69
        40 -> 194
        41 -> 30
        42 -> 244
        43 -> 43
        44 -> 201
        45 -> 209
        46 -> 207
        47 -> 231
        48 -> 255
        49 -> 250
        50 -> 106
        51 -> 32
        52 -> 145
        53 -> 215
        54 -> 16
        55 -> 240
        56 -> 85
        57 -> 174
        58 -> 47
        59 -> 162
        60 -> 129
        61 -> 82
        62 -> 1
        63 -> 52
        64 -> 140
        65 -> 180
        66 -> 56
        67 -> 102
        68 -> 86
        69 -> 204
        70 -> 235
        71 -> 19
        72 -> 93
        73 -> 7
        74 -> 62
        75 -> 151
        76 -> 15
        77 -> 49
        78 -> 31
        79 -> 152
        80 -> 76
        81 -> 220
        82 -> 164
        83 -> 128
        84 -> 120
        85 -> 188
        86 -> 35
        87 -> 125
        88 -> 14
        89 -> 139
        90 -> 177
        91 -> 115
        92 -> 189
        93 -> 178
        94 -> 5
        95 -> 2
        96 -> 147
        97 -> 89
        98 -> 83
        99 -> 114
        100 -> 195
        101 -> 254
        102 -> 18
        103 -> 80
        104 -> 247
        105 -> 234
        106 -> 136
        107 -> 39
        108 -> 132
        109 -> 176
        110 -> 249
        111 -> 216
        112 -> 217
        113 -> 109
        114 -> 185
        115 -> 186
        116 -> 150
        117 -> 182
        118 -> 192
        119 -> 144
        120 -> 108
        121 -> 126
        122 -> 97
        123 -> 130
        124 -> 227
        125 -> 230
        126 -> 78
        127 -> 68
        128 -> 59
        129 -> 169
        130 -> 75
        131 -> 73
        132 -> 137
        133 -> 21
        134 -> 29
        135 -> 74
        136 -> 13
        137 -> 211
        138 -> 104
        139 -> 118
        140 -> 206
        141 -> 92
        142 -> 167
        143 -> 63
        144 -> 65
        145 -> 107
        146 -> 253
        147 -> 212
        148 -> 6
        149 -> 248
        150 -> 191
        151 -> 23
        152 -> 28
        153 -> 184
        154 -> 96
        155 -> 199
        156 -> 179
        157 -> 112
        158 -> 50
        159 -> 172
        160 -> 40
        161 -> 72
        162 -> 138
        163 -> 203
        164 -> 214
        165 -> 146
        166 -> 223
        167 -> 190
        168 -> 198
        169 -> 154
        170 -> 38
        171 -> 70
        172 -> 242
        173 -> 103
        174 -> 26
        175 -> 117
        176 -> 238
        177 -> 187
        178 -> 133
        179 -> 42
        180 -> 173
        181 -> 66
        182 -> 22
        183 -> 100
        184 -> 64
        185 -> 119
        186 -> 131
        187 -> 81
        188 -> 17
        189 -> 41
        190 -> 148
        191 -> 124
        192 -> 241
        193 -> 87
        194 -> 181
        195 -> 221
        196 -> 243
        197 -> 46
        198 -> 53
        199 -> 27
        200 -> 171
        201 -> 99
        202 -> 121
        203 -> 58
        204 -> 123
        205 -> 67
        206 -> 228
        207 -> 111
        208 -> 165
        209 -> 236
        210 -> 33
        211 -> 25
        212 -> 213
        213 -> 222
        214 -> 149
        215 -> 156
        216 -> 0
        217 -> 153
        218 -> 161
        219 -> 94
        220 -> 224
        221 -> 226
        222 -> 98
        223 -> 163
        224 -> 24
        225 -> 233
        226 -> 113
        227 -> 20
        228 -> 55
        229 -> 183
        230 -> 122
        231 -> 90
        232 -> 95
        233 -> 4
        234 -> 252
        235 -> 77
        236 -> 54
        237 -> 251
        238 -> 202
        239 -> 105
        240 -> 61
        241 -> 134
        242 -> 135
        243 -> 175
        244 -> 110
        245 -> 142
        246 -> 197
        247 -> 210
        248 -> 160
        249 -> 11
        250 -> 170
        251 -> 208
        252 -> 127
        253 -> 205
        254 -> 51
        else -> 143
      }
      val mixed = seed xor key
      // Both starting keys are bytes taken from seed xor key, minus the offset, then wrapped into
      // 0..255. For example, a low byte of 10 with offset 101 gives -91, which becomes 165.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even positions use evenKey and odd positions use oddKey. After each character, its key is
      // rotated right by 3 bits within a byte and XORed with the decoded character, so each output
      // depends on all earlier characters of the same parity.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Later calls for this slot return the cached instance without decoding again.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
