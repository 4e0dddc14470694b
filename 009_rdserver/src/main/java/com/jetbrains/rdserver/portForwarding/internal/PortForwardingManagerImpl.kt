/*
 * Keeps the server's list of forwarded ports and handles creating, validating, listing and
 * removing them. Creation goes through tryCreatePort, which must run on the event dispatch thread
 * with portForwardingEnabled set to true. It validates the new port against a snapshot of the
 * current list and adds the port only if validation passes; createPort wraps it and turns error
 * results into exceptions. removePort marks a port invalid before dropping it, and each getPorts
 * overload returns a new list. Log and error texts come from an encoded table in the companion
 * object, and each entry is decoded on first use and then cached.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

/**
 * Abstract base class, so subclasses decide when to create ports through the protected
 * tryCreatePort or createPort, while listing and removal come from PortForwardingManager.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  companion object {
    /**
     * Filled once when the companion object initializes; decodedStrings has the same 27 slots and
     * starts all null, and decodeString fills a slot the first time that slot's index is used.
     */
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    private val decodedStrings = arrayOfNulls<String>(27)

    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    // Unpacks the length-prefixed chunks of the encoded string table; each blob has its own mask.
    private fun loadEncodedStrings(): Array<String?> {
      // The size must match decodedStrings, because decodeString uses one index into both arrays.
      val strings = arrayOfNulls<String>(27)
      val count = unpackChunks("", 6, 1, strings, 0)
      // Starts at the count returned by the first call, so the second blob's entries follow the
      // first blob's entries without overwriting them.
      unpackChunks("", 22, 25, strings, count)
      return strings
    }

    /**
     * Reads a blob as a run of chunks: the first chunk's length is passed in, and each later chunk
     * is preceded by one char whose code is its length. Each decoded chunk fills the next target
     * slot, and the function returns the index after the last slot written.
     */
    private fun unpackChunks(blob: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The key for a position is mask xor chunkMask(j % 7), so it repeats every seven chars;
          // for example, positions 0 and 7 of a chunk use the same key.
          chars[j] = (chars[j].code xor (mask xor chunkMask(j % 7))).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // Stops once the read position reaches or passes the end of the blob, so the final chunk
        // has no length char after it.
        if (position >= blob.length) {
          return count
        }
        // The char right after a chunk gives the next chunk's length; position then steps past it
        // to the chunk's first char.
        length = blob[position].code
        position++
      }
    }

    /**
     * Returns the per-position key for a slot from 0 to 6; callers pass j % 7, and slot 6 takes
     * the else branch.
     */
    private fun chunkMask(slot: Int): Int {
      return when (slot) {
        0 -> 14
        1 -> 35
        2 -> 109
        3 -> 92
        4 -> 76
        5 -> 70
        else -> 13
      }
    }

    // Decodes an entry of the string table lazily and caches the result.
    private fun decodeString(indexKey: Int, charKey: Int, methodKey: Int): String {
      // The table index is the XOR of both keys and a fixed constant, masked to its low 16 bits;
      // any result outside 0..26 makes the array access below throw.
      val index = (indexKey xor methodKey xor 0xffff951c.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The seed comes from the substitution value of the low byte of the entry's first char, so
        // each entry derives its own keys.
        val seed = substitution(chars[0].code and 0xff)
        val mixed = charKey xor methodKey
        // Subtracting the seed can go negative, and adding 256 wraps it back into 0..255; for
        // example, a low byte of 10 with seed 20 gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses bits 8 to 15 of the mixed key, wrapped into 0..255 in the same
        // way as the even key.
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the char just decoded, so each key
            // depends on all earlier output at the same parity; for example, key 1 becomes 32
            // before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning and caching mean that later calls with the same index skip decoding and get
        // the same String instance back.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * A fixed one-to-one byte lookup for inputs 0..254; 255 and any value outside that range fall
     * to the else branch.
     */
    private fun substitution(value: Int): Int {
      return when (value) {
        0 -> 65
        1 -> 115
        2 -> 213
        3 -> 109
        4 -> 107
        5 -> 201
        6 -> 191
        7 -> 23
        8 -> 19
        9 -> 64
        10 -> 210
        11 -> 211
        12 -> 1
        13 -> 173
        14 -> 132
        15 -> 239
        16 -> 200
        17 -> 27
        18 -> 135
        19 -> 62
        20 -> 41
        21 -> 218
        22 -> 169
        23 -> 61
        24 -> 15
        25 -> 35
        26 -> 82
        27 -> 130
        28 -> 228
        29 -> 151
        30 -> 180
        31 -> 157
        32 -> 88
        33 -> 192
        34 -> 97
        35 -> 164
        36 -> 73
        37 -> 21
        38 -> 156
        39 -> 245
        40 -> 162
        41 -> 235
        42 -> 137
        43 -> 133
        44 -> 220
        45 -> 129
        46 -> 13
        47 -> 52
        48 -> 81
        49 -> 243
        50 -> 10
        51 -> 124
        52 -> 55
        53 -> 184
        54 -> 8
        55 -> 150
        56 -> 66
        57 -> 102
        58 -> 166
        59 -> 123
        60 -> 63
        61 -> 39
        62 -> 206
        63 -> 42
        64 -> 216
        65 -> 4
        66 -> 142
        67 -> 146
        68 -> 254
        69 -> 118
        70 -> 188
        71 -> 253
        72 -> 47
        73 -> 208
        74 -> 214
        75 -> 114
        76 -> 92
        77 -> 174
        78 -> 95
        79 -> 241
        80 -> 94
        81 -> 91
        82 -> 77
        83 -> 80
        84 -> 251
        85 -> 12
        86 -> 59
        87 -> 242
        88 -> 248
        89 -> 49
        90 -> 212
        91 -> 176
        92 -> 37
        93 -> 24
        94 -> 152
        95 -> 89
        96 -> 75
        97 -> 155
        98 -> 217
        99 -> 44
        100 -> 163
        101 -> 199
        102 -> 219
        103 -> 29
        104 -> 14
        105 -> 149
        106 -> 224
        107 -> 236
        108 -> 202
        109 -> 178
        110 -> 230
        111 -> 93
        112 -> 33
        113 -> 147
        114 -> 105
        115 -> 195
        116 -> 98
        117 -> 122
        118 -> 54
        119 -> 104
        120 -> 46
        121 -> 70
        122 -> 167
        123 -> 16
        124 -> 134
        125 -> 20
        126 -> 215
        127 -> 233
        128 -> 140
        129 -> 158
        130 -> 86
        131 -> 226
        132 -> 250
        133 -> 53
        134 -> 187
        135 -> 22
        136 -> 139
        137 -> 85
        138 -> 71
        139 -> 38
        140 -> 126
        141 -> 225
        142 -> 103
        143 -> 247
        144 -> 143
        145 -> 60
        146 -> 127
        147 -> 255
        148 -> 83
        149 -> 84
        150 -> 72
        151 -> 0
        152 -> 9
        153 -> 96
        154 -> 28
        155 -> 31
        156 -> 101
        157 -> 138
        158 -> 7
        159 -> 25
        160 -> 131
        161 -> 50
        162 -> 238
        163 -> 204
        164 -> 227
        165 -> 74
        166 -> 125
        167 -> 198
        168 -> 186
        169 -> 108
        170 -> 43
        171 -> 181
        172 -> 196
        173 -> 222
        174 -> 112
        175 -> 171
        176 -> 170
        177 -> 240
        178 -> 182
        179 -> 116
        180 -> 6
        181 -> 223
        182 -> 141
        183 -> 11
        184 -> 78
        185 -> 136
        186 -> 34
        187 -> 113
        188 -> 172
        189 -> 106
        190 -> 190
        191 -> 232
        192 -> 144
        193 -> 145
        194 -> 205
        195 -> 229
        196 -> 99
        197 -> 5
        198 -> 68
        199 -> 51
        200 -> 18
        201 -> 154
        202 -> 252
        203 -> 207
        204 -> 58
        205 -> 76
        206 -> 153
        207 -> 48
        208 -> 246
        209 -> 57
        210 -> 160
        211 -> 67
        212 -> 197
        213 -> 165
        214 -> 45
        215 -> 189
        216 -> 237
        217 -> 121
        218 -> 194
        219 -> 209
        220 -> 40
        221 -> 244
        222 -> 26
        223 -> 193
        224 -> 69
        225 -> 117
        226 -> 249
        227 -> 100
        228 -> 185
        229 -> 168
        230 -> 17
        231 -> 175
        232 -> 179
        233 -> 87
        234 -> 120
        235 -> 203
        236 -> 3
        237 -> 111
        238 -> 36
        239 -> 56
        240 -> 110
        241 -> 221
        242 -> 234
        243 -> 30
        244 -> 231
        245 -> 128
        246 -> 2
        247 -> 177
        248 -> 90
        249 -> 32
        250 -> 183
        251 -> 159
        252 -> 148
        253 -> 79
        254 -> 161
        else -> 119
      }
    }
  }

  /**
   * Starts false; tryCreatePort throws IllegalArgumentException until something sets this property
   * to true.
   */
  val portForwardingEnabled = Property(false)

  /**
   * The backing list; only tryCreatePort adds to it and only removePort removes from it.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

  /**
   * Returns the same list instance as a read-only type rather than a copy, so readers see later
   * additions and removals.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  protected fun tryCreatePort(portNumber: Int,
                              labels: Set<String>,
                              configuration: PortConfiguration,
                              presentation: PortPresentation): PortForwardingResult {
    // A Long literal cut to its low 32 bits by toInt(); it is passed as the method key to every
    // decodeString call in this method.
    val key = 131881084701844L.toInt()
    ThreadingAssertions.assertEventDispatchThread()

    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    // Validation gets a copy of the list, so the ports it inspects cannot change while it runs.
    val result = ForwardedPortValidator.validatePort(mutableForwardedPortsList.toList(), port)

    // On an error result the port is never added, so a rejected port stays out of the list.
    if (result is PortForwardingResult.Error) {
      return result
    }

    val moniker = configuration.getMoniker()
    val type = port.configuration::class.java.simpleName
    // Logs the port number, the configuration's class name, the moniker and the labels before the
    // port is added.
    logger.info(decodeString(181138740 - 39845, 181138740 - 55270, key) + portNumber +
                decodeString(181138740 - 39860, -181138740 + 62545, key) + type +
                decodeString(181138740 - 39859, 181138740 - 35140, key) + moniker +
                decodeString(181138740 - 39858, -181138740 + 43405, key) + labels)

    // Adding to the viewable list is what exposes the new port to anyone reading forwardedPorts.
    mutableForwardedPortsList.add(port)

    return PortForwardingResult.Success(port)
  }

  @Deprecated(message = "Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation
  ): ForwardedPort {
    // Keeps the same threading and enabled-flag requirements as tryCreatePort, because all the
    // work happens there.
    val result = tryCreatePort(portNumber, labels, configuration, presentation)
    if (result is PortForwardingResult.Success) {
      return result.port
    }
    // The result is treated as an Error when it is not a Success.
    result as PortForwardingResult.Error
    if (result is PortForwardingResult.PortAlreadyForwarded) {
      // Per-client reversed ports are matched among frontend-forwarded ports, and every other
      // configuration is matched among backend-forwarded ports with the same number.
      val alreadyForwarded = when {
        configuration.isPerClientReversedForwardedPort() ->
          with(ForwardedPortsFilter) { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
        else ->
          with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
      }
      // single() throws unless the filter finds exactly one matching port.
      throw PortAlreadyForwardedException(result.message, alreadyForwarded.single())
    }
    // Any other error result becomes an IllegalStateException carrying the result's message.
    error(result.message)
  }

  override fun isPortForwardingEnabled(): Boolean {
    return portForwardingEnabled.value
  }

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    // A truncated Long constant, used as the method key for this method's decodeString calls, as
    // in tryCreatePort.
    val key = 21103559705935L.toInt()
    val targetPortNumber = port.targetPortNumber
    logger.info(decodeString(1909558830 + 561, -1909558830 - 11984, key) + targetPortNumber)

    // Because the list holds only ForwardedPortImpl values, passing this membership check means
    // the cast below succeeds.
    if (!mutableForwardedPortsList.contains(port)) {
      if (logger.isDebugEnabled) {
        val targetPortNumber = port.targetPortNumber
        logger.debug(decodeString(1909558830 + 560, 1909558830 + 13151, key) + targetPortNumber +
                     decodeString(1909558830 + 559, 1909558830 + 11488, key), null)
      }
      return false
    }

    (port as ForwardedPortImpl).valid = false

    // The port is marked invalid before removal, so holders of the returned object can see that it
    // is no longer forwarded; the result of remove becomes the method's result.
    return mutableForwardedPortsList.remove(port)
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Builds a new list of the ports whose label set contains the given label; if none match, the
    // list is empty.
    return mutableForwardedPortsList.filter { it.labels.contains(label) }
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    // Returns a snapshot copy, so later changes to the manager do not show up in the returned
    // list.
    return mutableForwardedPortsList.toList()
  }

  @Deprecated(message = "Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Keeps only DIRECT-direction ports whose target port number matches the argument.
    return with(ForwardedPortsFilter) { forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT,
      hostPortNumber
    ) }
  }

  private fun assertPortForwardingEnabled() {
    val key = 122249753641762L.toInt()
    // require throws IllegalArgumentException, and the message lambda runs only when the check
    // fails.
    require(isPortForwardingEnabled()) {
      decodeString(-2099479260 - 9974, -2099479260 - 624, key)
    }
  }

  private fun PortConfiguration.getMoniker(): String {
    val key = 106595827745134L.toInt()
    // URL exposures report their exposed URL and TCP forwards report their type as text; any other
    // configuration class throws IllegalStateException naming that class.
    return when (this) {
      is PortConfiguration.UrlExposure ->
        exposedUrl
      is PortConfiguration.TcpForwarding ->
        type.toString()
      else -> {
        error(decodeString(965592690 - 45583, -965592690 + 43534, key) + this::class.java)
      }
    }
  }

  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val key = 12930362945417L.toInt()
    // The port number must be within the configured valid range; otherwise check throws
    // IllegalStateException with the number in its message.
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    val portNumber = port.targetPortNumber
    check(portNumber in validPortsRange) {
      decodeString(1783600560 - 23337, 1783600560 - 36149, key) + port.targetPortNumber +
      decodeString(1783600560 - 23338, -1783600560 + 22303, key)
    }

    val configuration = port.configuration

    // check if a port configuration is correctly set
    when {
      // Branches are tried in order. A global port passes only when isPerClient is false, and the
      // two per-client kinds pass only when it is true. For example, a per-client TCP
      // configuration checked with isPerClient false skips its branch and reaches the error unless
      // isExposedPort() is true for it.
      configuration.isGlobalForwardedPort() && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }
      // For per-client configurations, the preferred port number must also be in range, besides
      // the check on the target port.
      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      // Exposed ports pass whatever the isPerClient flag is.
      configuration.isExposedPort() -> {
        //no assert needed for this type of port
      }
      else -> error(decodeString(1783600560 - 23343, 1783600560 - 18583, key) + configuration::class.java.name)
    }
  }

  /**
   * Checks a bare number against the valid range and throws IllegalStateException naming that
   * number.
   */
  private fun assertPortNumber(portNumber: Int) {
    val key = 109621068056537L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    check(portNumber in validPortsRange) {
      decodeString(-617732910 - 20994, 617732910 + 33336, key) + portNumber
    }
  }

  /**
   * Does the same range check, but its message also includes the range itself.
   */
  private fun assertPortNumberInRange(portNumber: Int) {
    val key = 67405067087538L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    check(portNumber in validPortsRange) {
      decodeString(149681940 + 1188, 149681940 - 13149, key) + PortForwardingConfiguration.validPortsRange +
      decodeString(149681940 + 1189, -149681940 + 4203, key) + portNumber
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val key = 91183976352973L.toInt()
    // Checks only backend-forwarded ports with the same target number, including when the port
    // being checked is a per-client reversed one.
    val alreadyForwarded = with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
    if (alreadyForwarded.isNotEmpty()) {
      // The exception carries the first match found, so callers can inspect the port that already
      // uses the number.
      throw PortAlreadyForwardedException(
        decodeString(-1820693370 + 11587, -1820693370 + 21585, key) + portNumber +
        decodeString(-1820693370 + 11586, -1820693370 + 36951, key),
        alreadyForwarded.first()
      )
    }
  }
}
