/*
 * Keeps a TURN allocation and its channel bindings alive for as long as a lifetime lasts, and logs
 * each stage through the client's logger. After each refreshDelay, run reads the client's active
 * allocation and refreshes it when a refresh is due. It then rebinds every peer channel whose
 * binding needs refreshing. Errors within one pass are logged and the loop goes on, while
 * interruption or coroutine cancellation ends it. Log texts are stored encoded in the companion
 * object and decoded on first use, then cached by slot.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

internal class KeepAliveLoop(
    private val client: TurnClient,
    private val lifetime: Lifetime,
    private val refreshDelay: Duration
) {
    suspend fun run() {
        // The client's keep-alive flag is set before the first delay, so it is already set while
        // the loop waits.
        client.isKeepAliveThreadRunning.set(true)
        TurnClient.logger.info(decrypt(620705686, 620723221, STRING_KEY.toInt()))
        try {
            // The lifetime is checked once per pass, so after it ends the loop can still sleep one
            // full delay and run a refresh pass before it stops.
            while (lifetime.isAlive) {
                delay(refreshDelay)
                TurnClient.logger.debug { decrypt(620705687, -620708056, STRING_KEY.toInt()) }
                val allocation = (client.activeAllocationOrNull)
                TurnClient.logger.debug { decrypt(620705684, 620722066, STRING_KEY.toInt()) + allocation?.relayedAddress }
                // A missing allocation skips only this pass, and the loop keeps waiting for one to
                // appear.
                if (allocation == null) {
                    TurnClient.logger.info(decrypt(620705685, -620722574, STRING_KEY.toInt()))
                    continue
                }

                // An allocation whose own lifetime has ended is left alone rather than refreshed.
                if (allocation.lifetime.isNotAlive) {
                    TurnClient.logger.info(decrypt(620705682, -620691889, STRING_KEY.toInt()))
                    continue
                }

                // Failures are caught per pass, so one failed refresh or bind does not stop later
                // passes. TurnError and any other Throwable are logged with different messages.
                try {
                    if (allocation.isRefreshRequired) {
                        client.refreshAllocation()
                    }

                    TurnClient.logger.debug { decrypt(620705683, 620701421, STRING_KEY.toInt()) }
                    // Walks the socket's current channel map and renews each due binding over UDP,
                    // at its peer address with its existing channel number.
                    for (bindingInfo in client.socket.peersByChannel.values) {
                        if (bindingInfo.isRefreshRequired) {
                            client.channelBind(bindingInfo.channelNumber, TransportAddress(bindingInfo.peerAddress, Transport.UDP))
                        }
                    }
                } catch (ex: TurnError) {
                    TurnClient.logger.error(decrypt(620705681, 620723650, STRING_KEY.toInt()) + ex.message, ex)
                } catch (ex: Throwable) {
                    TurnClient.logger.error(decrypt(620705694, -620697238, STRING_KEY.toInt()) + ex.message, ex)
                }
            }
            TurnClient.logger.info(decrypt(620705695, 620692144, STRING_KEY.toInt()))
        } catch (ex: InterruptedException) {
            TurnClient.logger.info(decrypt(620705692, -620692263, STRING_KEY.toInt()))
        } catch (ex: CancellationException) {
            // java.util.concurrent.CancellationException is the type kotlinx.coroutines uses for
            // cancellation, so cancelling delay lands here and run returns normally instead of
            // rethrowing.
            TurnClient.logger.info(decrypt(620705693, -620721508, STRING_KEY.toInt()))
        } catch (ex: Throwable) {
            TurnClient.logger.error(decrypt(620705690, -620717703, STRING_KEY.toInt()) + ex.message, ex)
        }
    }

    private companion object {
        private const val STRING_KEY = 103344882352559L

        private val CHUNK_MASKS = intArrayOf(55, 85, 90, 77, 67, 29, 57)

        private val SHIFTS = intArrayOf(
            95, 183, 63, 208, 210, 151, 83, 251, 131, 248,
            125, 230, 46, 182, 105, 221, 212, 84, 69, 12,
            24, 252, 13, 178, 201, 18, 91, 40, 93, 144,
            204, 8, 53, 21, 62, 89, 198, 43, 245, 35,
            176, 98, 26, 67, 103, 141, 173, 192, 193, 137,
            113, 65, 196, 36, 23, 110, 247, 107, 49, 213,
            2, 255, 16, 165, 167, 219, 169, 215, 102, 108,
            253, 190, 154, 157, 10, 27, 82, 44, 188, 132,
            152, 59, 60, 57, 41, 185, 14, 48, 232, 25,
            111, 149, 199, 6, 246, 39, 15, 231, 52, 222,
            0, 86, 130, 99, 175, 136, 191, 54, 223, 143,
            109, 64, 66, 127, 155, 79, 197, 161, 164, 226,
            135, 90, 184, 234, 106, 150, 97, 11, 74, 31,
            104, 76, 138, 51, 101, 170, 88, 172, 186, 32,
            115, 181, 121, 229, 42, 68, 206, 158, 116, 203,
            225, 241, 174, 126, 240, 189, 37, 100, 128, 224,
            238, 71, 243, 237, 145, 202, 205, 19, 216, 17,
            33, 235, 3, 45, 180, 118, 153, 75, 72, 78,
            146, 254, 81, 250, 242, 4, 239, 177, 211, 244,
            156, 209, 220, 228, 96, 160, 80, 22, 218, 92,
            61, 140, 119, 134, 7, 227, 34, 20, 233, 124,
            147, 195, 163, 129, 142, 77, 133, 214, 200, 162,
            70, 179, 28, 29, 1, 56, 94, 112, 120, 217,
            139, 73, 58, 207, 47, 122, 159, 87, 171, 166,
            85, 187, 168, 30, 5, 194, 50, 114, 123, 38,
            9, 236, 117, 249, 55, 148
        )

        /**
         * encryptedStrings and decryptedStrings share the same slots. decrypt reads a slot of the
         * first array and fills the matching slot of the second on first use.
         */
        private val encryptedStrings = arrayOfNulls<String>(14)
        private val decryptedStrings = arrayOfNulls<String>(14)

        init {
            val count = unpackStrings("", 56, 5, 0)
            // Starts at the index the first call returned, so the two blocks fill consecutive
            // slots.
            unpackStrings("", 61, 51, count)
        }

        // Splits the packed data into length-prefixed chunks and unmasks each one.
        private fun unpackStrings(data: String, firstLength: Int, mask: Int, start: Int): Int {
            var count = start
            var pos = 0
            var chunkLength = firstLength
            while (true) {
                val chars = data.substring(pos, pos + chunkLength).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with mask combined with one of the seven
                    // CHUNK_MASKS, chosen by its position modulo 7.
                    chars[j] = (chars[j].code xor (mask xor CHUNK_MASKS[j % 7])).toChar()
                }
                encryptedStrings[count++] = String(chars).intern()
                pos += chunkLength
                // Reaching the end of data ends the pass and returns the next free slot. Otherwise
                // the next character gives the length of the following chunk.
                if (pos >= data.length) return count
                chunkLength = data[pos].code
                pos++
            }
        }

        // Decodes one of the packed log messages and caches the result.
        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // The slot is the low 16 bits of id XOR key XOR a fixed constant.
            val index = (id xor key xor 0xffffb639.toInt()) and 0xffff
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The first character's low byte picks one of the 256 SHIFTS entries, and that entry
            // is subtracted from both starting keys.
            val shift = SHIFTS[chars[0].code and 0xff]
            val mixed = seed xor key
            var even = (mixed and 0xff) - shift
            // Wraps the result back into 0..255. For example, a low byte of 10 with a shift of 30
            // gives -20, which becomes 236.
            if (even < 0) {
                even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            // Even and odd positions use separate running keys. After each character, the key is
            // rotated right by three bits within a byte and XORed with the decoded character, so
            // each output depends on all earlier ones of the same parity.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor even).toChar()
                    even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The result is interned and cached, so later calls for the same slot return the same
            // instance without decoding again.
            val result = String(chars).intern()
            decryptedStrings[index] = result
            return result
        }
    }
}
