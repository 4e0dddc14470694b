/*
 * Serves a single browser resource request by forwarding it over an rd model and streaming the
 * answer back to CEF. processRequest starts a remote task and stores the returned response model,
 * which getResponseHeaders then copies into CEF's response object. readResponse passes the body on
 * from a fixed-size buffer and asks the model for one more chunk each time the buffer is empty.
 * The calls must run in that order, because responseModel is only set when the first task
 * succeeds. All remote tasks are bound to one lifetime, which cancel terminates.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

internal class FrontendCefResourceHandler(
    private val browserId: Int,
    private val model: RdCefBrowser,
    private val requestId: Long,
    private val callbackScheduler: IScheduler,
) : CefResourceHandler {
    /**
     * Every remote task and its callback is started on this lifetime, so terminating it in cancel
     * ends all outstanding work for this request at once.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * Assigned only on a successful resource request; reading it earlier throws, so
     * getResponseHeaders and readResponse depend on CEF calling them after callback.Continue().
     */
    private lateinit var responseModel: RdCefResponse
    /**
     * The registry value is in kilobytes, with default 16 and limited to the range 1 to 1024, so
     * the buffer holds 1024 to 1048576 bytes (16384 by default).
     */
    private val packetSize: Int = Registry.intValue(
        decodeString(1623301950 + 16143, 1623301950 + 19999, 26020535190428L.toInt()), 16, 1, 1024
    ) * 1024
    /**
     * Flipping the new buffer sets its limit to zero, so it starts with nothing to read and the
     * first readResponse call goes straight to fetching a chunk.
     */
    private val buffer = ByteBuffer.allocate(packetSize).flip()
    /**
     * Becomes true once a fetched chunk fails to fill the whole buffer; from then on an empty
     * buffer means the body is finished, not that another fetch is needed.
     */
    private var eof = false

    /**
     * Returns true at once, telling CEF the request is taken and will be answered later. The
     * remote result arrives on callbackScheduler and resumes CEF through callback.Continue() or
     * callback.cancel(). A success whose status is negative is treated as a refusal and cancels
     * the request instead of continuing it.
     */
    override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
        log { decodeString(1085128530 - 15361, -1085128530 + 5842, 33677923688082L.toInt()) + request }
        val requestModel = request.toModel()
        model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) {
            when (it) {
                is RdTaskResult.Success -> {
                    responseModel = it.value

                    log {
                        decodeString(-694146720 - 3860, -694146720 + 14263, 47149456820110L.toInt()) +
                            responseModel.printToString()
                    }

                    // A negative status is the model's way of saying there is no response; any
                    // zero or positive value, even an HTTP error code, lets CEF go on to read
                    // headers.
                    if (responseModel.status < 0) {
                        callback.cancel()
                    } else {
                        callback.Continue()
                    }
                }
                is RdTaskResult.Cancelled -> {
                    log { decodeString(-1944554520 - 10479, -1944554520 + 206, 139850780530488L.toInt()) }
                    callback.cancel()
                }
                is RdTaskResult.Fault -> {
                    log { decodeString(-1452255600 + 42433, -1452255600 + 13038, 7729488912785L.toInt()) }
                    callback.cancel()
                }
            }
        }
        return true
    }

    /**
     * Copies the fields of the stored response model into CEF's response. The reported length and
     * redirect URL are passed back through the ref parameters, as the CEF interface requires.
     */
    override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
        log { decodeString(211678050 + 57424, 211678050 + 55308, 71739050479220L.toInt()) }
        response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
        response.status = responseModel.status
        response.statusText = responseModel.statusText
        response.mimeType = responseModel.mimeType
        val headers = responseModel.headers

        // Each header name maps to a single value. If a name repeats, the last value wins, but the
        // name keeps the position where it first appeared.
        val headerMap = LinkedHashMap<String, String>()
        for (header in headers) {
            headerMap[header.name] = header.value
        }

        response.setHeaderMap(headerMap)
        responseLengthRef.set(responseModel.length)
        redirectUrlRef.set(responseModel.redirectUrl)
    }

    /**
     * Works in two phases. If the buffer still holds bytes, it copies up to bytesToRead of them
     * and returns true. If the buffer is empty it either ends the body (eof) or starts a fetch and
     * returns true with zero bytes read, which makes CEF wait for the callback. Example with a
     * 16384-byte buffer and bytesToRead 8192: a full chunk is served over two calls, and the third
     * call fetches again. A 1000-byte chunk sets eof, is served in one call, and the next call
     * returns false.
     */
    override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
        val remaining = buffer.remaining()

        if (remaining > 0) {
            val toRead = minOf(bytesToRead, remaining)
            buffer.get(dataOut, 0, toRead)
            bytesRead.set(toRead)

            log {
                val seed = 60210995897426L.toInt()
                decodeString(-150599430 - 20323, 150599430 + 24925, seed) + toRead +
                    decodeString(-150599430 - 20324, -150599430 - 30830, seed)
            }
            return true
        }

        // Set before either branch below, so CEF sees zero bytes both at end of body and while a
        // fetch is pending.
        bytesRead.set(0)

        if (eof) {
            log { decodeString(-1851232680 + 51679, -1851232680 + 53775, 27692097938940L.toInt()) }
            return false
        }

        // Resets position and limit so the whole capacity can take the next chunk; the chunk
        // request below asks for exactly that capacity.
        buffer.clear()

        log { decodeString(654563580 - 40486, 654563580 - 29893, 68913404782364L.toInt()) }

        responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) {
            when (it) {
                is RdTaskResult.Success -> {
                    buffer.put(it.value)
                    // After put, leftover room means the chunk was shorter than the capacity,
                    // which marks the final chunk. A chunk that exactly fills the buffer leads to
                    // one more fetch, and if that fetch returns nothing, the next read returns
                    // false.
                    eof = buffer.hasRemaining()
                    // Switches the buffer from writing to reading, so that remaining() counts the
                    // bytes just received for the next readResponse call.
                    buffer.flip()

                    log { decodeString(-679597950 - 29395, 679597950 + 25103, 125090242865254L.toInt()) + eof }

                    // Continue() makes CEF call readResponse again, and that call now finds data
                    // in the buffer, or an empty buffer with eof set.
                    callback.Continue()
                }
                is RdTaskResult.Cancelled -> {
                    log { decodeString(-313912650 - 36458, 313912650 + 21219, 58136363374980L.toInt()) }
                    callback.cancel()
                }
                is RdTaskResult.Fault -> {
                    log { decodeString(-398190660 + 27646, 398190660 - 41234, 137271051591285L.toInt()) }
                    callback.cancel()
                }
            }
        }

        return true
    }

    /**
     * Ending the lifetime stops any pending resource or chunk task, so none of their handlers will
     * call back into CEF for this request after it is cancelled.
     */
    override fun cancel() {
        log { decodeString(209843070 + 53174, -209843070 - 56161, 61018810277625L.toInt()) }
        lifetime.terminate()
    }

    /**
     * The message lambda runs only when debug logging is on, so string building and printToString
     * cost nothing otherwise. Each line is prefixed with the browser and request ids to tell apart
     * concurrent requests.
     */
    private fun log(messageProvider: () -> String) {
        if (LOG.isDebugEnabled) {
            val seed = 92280857325673L.toInt()
            LOG.debug(
                decodeString(-810012600 + 15727, 810012600 - 16733, seed) + browserId +
                    decodeString(-810012600 + 15724, -810012600 + 20157, seed) + requestId +
                    decodeString(-810012600 + 15725, -810012600 + 16719, seed) + messageProvider()
            )
        }
    }

    private companion object {
        /**
         * Holds 31 encoded entries built once in the init block; decodeString turns an entry into
         * text on first use.
         */
        private val stringTable: Array<String?>

        /**
         * Same length as stringTable and indexed the same way; a null slot means that entry has
         * not been decoded yet.
         */
        private val decodedCache: Array<String?>

        // Builds the encrypted string table from length-prefixed segments of two packed strings.
        init {
            val table = arrayOfNulls<String>(31)
            var count = 0
            var encoded = ""
            var segmentLength = 5
            var offset = -1
            var xorKey = 17
            var secondPass = false

            // Each pass of the loop takes segmentLength characters that follow offset, XORs each
            // character with xorKey combined with a mask that repeats every seven positions, and
            // stores the result as the next table entry.
            while (true) {
                offset++
                val chars = encoded.substring(offset, offset + segmentLength).toCharArray()
                var j = 0
                do {
                    val mask = when (j % 7) {
                        0 -> 108
                        1 -> 114
                        2 -> 88
                        3 -> 70
                        4 -> 37
                        5 -> 122
                        else -> 4
                    }
                    chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
                    j++
                } while (j < chars.size)
                table[count++] = String(chars).intern()

                // Moves offset to the character just after the segment. If one exists, its code
                // gives the next segment's length, and the offset++ at the top of the loop steps
                // over that length character.
                offset += segmentLength
                if (offset < encoded.length) {
                    segmentLength = encoded[offset].code
                    continue
                }
                // The loop runs over two packed strings. The first one ends here and the loop
                // restarts with segment length 2 and key 42. The second one ends the loop.
                if (secondPass) break

                encoded = ""
                segmentLength = 2
                offset = -1
                xorKey = 42
                secondPass = true
            }

            stringTable = table
            decodedCache = arrayOfNulls(31)
        }

        // Decrypts an entry of the string table and caches the result.
        private fun decodeString(index: Int, key: Int, seed: Int): String {
            // The three arguments are mixed with a fixed constant and cut to 16 bits to choose the
            // slot. The result has to fall in 0 to 30, or the array access throws.
            val idx = (index xor seed xor 0x1dd3) and 0xffff
            if (decodedCache[idx] == null) {
                val chars = stringTable[idx]!!.toCharArray()
                // The low byte of the first stored character picks a bootstrap value from a fixed
                // 256-entry table, and that value is subtracted from both running keys below.
                val bootstrapKey = when (chars[0].code and 0xff) {
                    0 -> 87
                    1 -> 61
                    2 -> 62
                    3 -> 122
                    4 -> 162
                    5 -> 14
                    6 -> 72
                    7 -> 116
                    8 -> 46
                    9 -> 189
                    10 -> 28
                    11 -> 175
                    12 -> 137
                    13 -> 233
                    14 -> 225
                    15 -> 47
                    16 -> 135
                    17 -> 231
                    18 -> 202
                    19 -> 244
                    20 -> 119
                    21 -> 39
                    22 -> 201
                    23 -> 242
                    24 -> 37
                    25 -> 251
                    26 -> 81
                    27 -> 16
                    28 -> 203
                    29 -> 56
                    30 -> 115
                    31 -> 112
                    32 -> 68
                    33 -> 51
                    34 -> 26
                    35 -> 20
                    36 -> 100
                    37 -> 182
                    38 -> 85
                    39 -> 165
                    40 -> 45
                    41 -> 92
                    42 -> 53
                    43 -> 4
                    44 -> 29
                    45 -> 52
                    46 -> 40
                    47 -> 9
                    48 -> 129
                    49 -> 232
                    50 -> 177
                    51 -> 94
                    52 -> 237
                    53 -> 44
                    54 -> 240
                    55 -> 0
                    56 -> 98
                    57 -> 166
                    58 -> 178
                    59 -> 167
                    60 -> 50
                    61 -> 145
                    62 -> 143
                    63 -> 65
                    64 -> 70
                    65 -> 210
                    66 -> 7
                    67 -> 57
                    68 -> 164
                    69 -> 33
                    70 -> 219
                    71 -> 86
                    72 -> 153
                    73 -> 150
                    74 -> 13
                    75 -> 170
                    76 -> 104
                    77 -> 21
                    78 -> 214
                    79 -> 208
                    80 -> 30
                    81 -> 59
                    82 -> 76
                    83 -> 154
                    84 -> 147
                    85 -> 22
                    86 -> 249
                    87 -> 179
                    88 -> 12
                    89 -> 114
                    90 -> 250
                    91 -> 17
                    92 -> 113
                    93 -> 31
                    94 -> 127
                    95 -> 77
                    96 -> 103
                    97 -> 132
                    98 -> 11
                    99 -> 213
                    100 -> 171
                    101 -> 248
                    102 -> 74
                    103 -> 136
                    104 -> 91
                    105 -> 5
                    106 -> 34
                    107 -> 174
                    108 -> 19
                    109 -> 245
                    110 -> 211
                    111 -> 126
                    112 -> 89
                    113 -> 247
                    114 -> 169
                    115 -> 10
                    116 -> 130
                    117 -> 88
                    118 -> 24
                    119 -> 99
                    120 -> 151
                    121 -> 101
                    122 -> 120
                    123 -> 138
                    124 -> 205
                    125 -> 58
                    126 -> 1
                    127 -> 180
                    128 -> 226
                    129 -> 194
                    130 -> 207
                    131 -> 212
                    132 -> 102
                    133 -> 8
                    134 -> 38
                    135 -> 125
                    136 -> 255
                    137 -> 243
                    138 -> 105
                    139 -> 217
                    140 -> 157
                    141 -> 32
                    142 -> 183
                    143 -> 43
                    144 -> 185
                    145 -> 198
                    146 -> 15
                    147 -> 206
                    148 -> 97
                    149 -> 49
                    150 -> 252
                    151 -> 220
                    152 -> 111
                    153 -> 155
                    154 -> 144
                    155 -> 159
                    156 -> 204
                    157 -> 238
                    158 -> 209
                    159 -> 117
                    160 -> 54
                    161 -> 63
                    162 -> 239
                    163 -> 160
                    164 -> 90
                    165 -> 25
                    166 -> 186
                    167 -> 163
                    168 -> 199
                    169 -> 84
                    170 -> 78
                    171 -> 133
                    172 -> 2
                    173 -> 48
                    174 -> 246
                    175 -> 73
                    176 -> 149
                    177 -> 80
                    178 -> 108
                    179 -> 42
                    180 -> 95
                    181 -> 223
                    182 -> 228
                    183 -> 191
                    184 -> 229
                    185 -> 161
                    186 -> 195
                    187 -> 254
                    188 -> 55
                    189 -> 140
                    190 -> 60
                    191 -> 146
                    192 -> 79
                    193 -> 35
                    194 -> 6
                    195 -> 188
                    196 -> 41
                    197 -> 222
                    198 -> 227
                    199 -> 158
                    200 -> 224
                    201 -> 172
                    202 -> 187
                    203 -> 36
                    204 -> 23
                    205 -> 18
                    206 -> 221
                    207 -> 215
                    208 -> 235
                    209 -> 69
                    210 -> 3
                    211 -> 106
                    212 -> 75
                    213 -> 110
                    214 -> 123
                    215 -> 184
                    216 -> 176
                    217 -> 83
                    218 -> 152
                    219 -> 148
                    220 -> 230
                    221 -> 192
                    222 -> 156
                    223 -> 197
                    224 -> 234
                    225 -> 216
                    226 -> 193
                    227 -> 107
                    228 -> 109
                    229 -> 142
                    230 -> 181
                    231 -> 67
                    232 -> 253
                    233 -> 236
                    234 -> 241
                    235 -> 139
                    236 -> 96
                    237 -> 141
                    238 -> 27
                    239 -> 82
                    240 -> 131
                    241 -> 121
                    242 -> 124
                    243 -> 200
                    244 -> 71
                    245 -> 168
                    246 -> 196
                    247 -> 190
                    248 -> 173
                    249 -> 118
                    250 -> 93
                    251 -> 218
                    252 -> 128
                    253 -> 134
                    254 -> 66
                    else -> 64
                }
                // key XOR seed gives two starting bytes: its low byte for even positions and its
                // second byte for odd ones. Each has bootstrapKey taken off modulo 256; for
                // example, a low byte of 10 with bootstrapKey 20 gives 246.
                val initialKey = key xor seed
                var b1 = (initialKey and 0xff) - bootstrapKey
                if (b1 < 0) b1 += 256
                var b2 = ((initialKey and 0xffff) ushr 8) - bootstrapKey
                if (b2 < 0) b2 += 256
                // After each character is decoded, its running key is rotated right by three bits
                // within a byte and XORed with the decoded character. For example, key 0x01
                // rotates to 0x20. Each output therefore depends on every earlier character at the
                // same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor b1).toChar()
                        b1 = ((b1 ushr 3 or (b1 shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor b2).toChar()
                        b2 = ((b2 ushr 3 or (b2 shl 5)) xor chars[i].code) and 0xff
                    }
                }

                // Interned and stored, so later calls with the same slot skip decoding and return
                // the same String instance.
                decodedCache[idx] = String(chars).intern()
            }
            return decodedCache[idx]!!
        }
    }
}
