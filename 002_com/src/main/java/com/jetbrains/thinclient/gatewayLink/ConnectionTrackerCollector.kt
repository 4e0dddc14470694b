package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.connection.ConnectionUrlState
import com.jetbrains.thinclient.impl.RemoteSessionService
import com.jetbrains.thinclient.impl.session.SessionConnectedState
import com.jetbrains.thinclient.impl.session.SessionConnectingState
import com.jetbrains.thinclient.impl.session.SessionFailedState
import com.jetbrains.thinclient.impl.session.SessionRequest
import com.jetbrains.thinclient.impl.session.SessionRetryState
import com.jetbrains.thinclient.impl.setup.SessionSetup
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Collects LinkEvent values and keeps at most one tracked connection in lastConnection, a Ref
 * shared with whoever created this collector, so its writes are seen by that holder. Disconnect
 * cancels and clears the tracked process. NewConnection either starts a session or redirects the
 * running one to a new URL.
 */
internal class ConnectionTrackerCollector(
    private val lastConnection: Ref.ObjectRef<GatewayLinkHandler.ConnectionProcess?>,
    private val handler: GatewayLinkHandler,
    private val scope: CoroutineScope
) : FlowCollector<LinkEvent> {

    /**
     * Flow collection calls emit once per event, and each call can suspend. So a Disconnect
     * finishes its cancelAndJoin before the next event is handled.
     */
    override suspend fun emit(value: LinkEvent) {
        when (value) {
            is GatewayLinkHandler.Disconnect -> {
                GatewayLinkHandler.logger.info(decryptString(-414574410 - 20225, 414574410 + 20529, 50547055509675L.toInt()))
                // When no process is tracked, Disconnect only logs and leaves the Ref null.
                val job = lastConnection.element?.job
                if (job != null) {
                    // cancelAndJoin suspends until the tracking job has fully stopped. The Ref is
                    // cleared only after that, so a following NewConnection never starts a second
                    // session beside a still-running one.
                    job.cancelAndJoin()
                    lastConnection.element = null
                } else {
                    lastConnection.element = null
                }
            }
            is GatewayLinkHandler.NewConnection -> {
                val url = value.url
                val process = lastConnection.element
                // A new session is requested only when nothing is tracked. An existing process
                // instead gets the new URL pushed into its flow (the else branch below).
                if (process == null) {
                    val connectionResult = RemoteSessionService.instance.connect(SessionRequest(handler.userName, url))
                    when (connectionResult) {
                        is SessionRetryState -> {
                            // The retry path waits for the setup controller's result, logs it and
                            // closes the handler. No process is stored, so lastConnection stays
                            // null.
                            val status = SessionSetup.controller.awaitResult()
                            GatewayLinkHandler.logger.info(decryptString(-414574410 - 20224, 414574410 + 8299, 50547055509675L.toInt()) + status)
                            handler.close()
                        }
                        is SessionConnectedState -> {
                            // A session that comes back already connected is logged as an error
                            // together with the URL, and the handler is closed without tracking
                            // anything.
                            GatewayLinkHandler.logger.error(decryptString(-414574410 - 20229, 414574410 + 18387, 50547055509675L.toInt()) + url)
                            handler.close()
                        }
                        is SessionFailedState -> {
                            // The failed state reports its expected and actual build values in one
                            // message before the handler is closed.
                            GatewayLinkHandler.logger.error(
                                decryptString(-414574410 - 20230, -414574410 - 32235, 50547055509675L.toInt()) + connectionResult.expectedBuild() +
                                    decryptString(-414574410 - 20227, 414574410 + 33849, 50547055509675L.toInt()) + connectionResult.actualBuild()
                            )
                            handler.close()
                        }
                        is SessionConnectingState -> {
                            GatewayLinkHandler.logger.info(decryptString(-414574410 - 20228, -414574410 - 31403, 50547055509675L.toInt()))
                            // The flow starts with the requested URL. It is stored next to the
                            // launched job so that a later NewConnection can redirect this same
                            // tracker and a Disconnect can cancel it.
                            val urlFlow = MutableStateFlow(ConnectionUrlState(url))
                            lastConnection.element = GatewayLinkHandler.ConnectionProcess(
                                urlFlow,
                                scope.launch {
                                    trackConnection(handler, urlFlow, connectionResult)
                                }
                            )
                        }
                    }
                } else {
                    // The running session is not reconnected. Only its URL state is replaced
                    // through withUrl. Because a StateFlow keeps just the latest value, quick
                    // successive URLs may reach the tracker as only the last one.
                    val urlFlow = process.urlFlow
                    GatewayLinkHandler.logger.info(
                        decryptString(-414574410 - 20226, 414574410 + 16471, 50547055509675L.toInt()) + urlFlow.value.currentUrl() +
                            decryptString(-414574410 - 20223, 414574410 + 30480, 50547055509675L.toInt()) + url
                    )
                    urlFlow.value = urlFlow.value.withUrl(url)
                }
            }
        }
    }

    /**
     * Holds the message texts used by emit's log calls, resolved by index through decryptString.
     */
    companion object {
        // Per-position xor mask applied while loading the string table
        private val TABLE_MASK = intArrayOf(9, 67, 61, 54, 38, 102, 73)

        // Key seeds selected by the first character of an encrypted string
        private val SEED_TABLE = intArrayOf(
            8, 128, 220, 129, 65, 130, 75, 216, 51, 254,
            234, 61, 45, 200, 222, 208, 231, 117, 69, 24,
            10, 18, 23, 49, 25, 160, 115, 161, 71, 86,
            78, 21, 15, 127, 228, 166, 171, 99, 145, 241,
            249, 196, 113, 101, 239, 225, 84, 108, 134, 109,
            194, 35, 33, 79, 193, 44, 253, 66, 118, 2,
            131, 32, 185, 155, 148, 240, 94, 149, 183, 205,
            173, 164, 154, 82, 76, 179, 112, 252, 188, 119,
            105, 233, 46, 214, 98, 6, 151, 37, 81, 251,
            96, 157, 132, 40, 136, 73, 16, 184, 77, 181,
            103, 224, 235, 159, 74, 7, 63, 168, 92, 176,
            60, 88, 211, 158, 242, 191, 62, 142, 30, 213,
            123, 36, 27, 91, 31, 199, 232, 5, 17, 217,
            42, 146, 1, 11, 9, 210, 67, 198, 236, 34,
            144, 204, 230, 221, 223, 218, 178, 107, 162, 163,
            245, 152, 57, 143, 89, 87, 153, 93, 139, 170,
            97, 150, 38, 175, 197, 227, 54, 137, 12, 90,
            177, 244, 22, 110, 50, 111, 140, 95, 156, 121,
            125, 43, 104, 124, 203, 58, 187, 201, 64, 70,
            138, 3, 120, 114, 246, 55, 28, 56, 238, 20,
            39, 52, 83, 189, 248, 219, 106, 85, 192, 195,
            147, 29, 215, 14, 180, 26, 133, 4, 182, 41,
            53, 167, 190, 126, 202, 250, 141, 186, 206, 174,
            100, 0, 172, 122, 13, 47, 68, 80, 243, 135,
            48, 165, 226, 19, 255, 169, 116, 207, 212, 72,
            247, 59, 209, 229, 237, 102
        )

        // Encrypted string table and its lazily decoded entries
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(9)
            var count = 0
            var data = ""
            var dataLength = data.length
            var segmentLength = 59
            var position = -1
            var xorBase = 92
            var secondPart = false
            while (true) {
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                var k = 0
                do {
                    // Each character is xored with xorBase combined with the mask entry at its
                    // position modulo 7.
                    chars[k] = (chars[k].code xor (xorBase xor TABLE_MASK[k % 7])).toChar()
                    k++
                } while (k < chars.size)
                strings[count++] = String(chars).intern()
                position += segmentLength
                if (position < dataLength) {
                    // After a segment, the character at the current position gives the length of
                    // the next segment.
                    segmentLength = data[position].code
                    continue
                }
                if (secondPart) {
                    break
                }
                data = ""
                dataLength = data.length
                segmentLength = 68
                position = -1
                xorBase = 119
                secondPart = true
            }
            // encryptedStrings keeps the loaded entries. decryptedStrings starts all null and is
            // filled one slot at a time on first use.
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(9)
        }

        /**
         * The slot index is first xor key xor 0x91e, kept to 16 bits. A decoded entry is cached,
         * so each slot is decoded at most once and later calls return the stored string.
         */
        private fun decryptString(first: Int, second: Int, key: Int): String {
            val index = (first xor key xor 0x91e) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the entry's first character picks the seed from SEED_TABLE.
                val seed = SEED_TABLE[chars[0].code and 0xff]
                val mixed = second xor key
                // Two running keys come from the low and second bytes of second xor key, each
                // reduced by the seed and wrapped into 0..255. For example, a low byte of 10 with
                // seed 20 gives -10, which becomes 246.
                var evenKey = (mixed and 0xff) - seed
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - seed
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (k in chars.indices) {
                    // Even positions use evenKey and odd positions use oddKey. After each
                    // character its key is rotated right by 3 within 8 bits and xored with the
                    // decoded character. For example, 246 rotates to 222 before that xor, so each
                    // key depends on every earlier output of its parity.
                    if (k % 2 == 0) {
                        chars[k] = (chars[k].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
                    } else {
                        chars[k] = (chars[k].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
                    }
                }
                // The interned result is stored in the cache slot read by the return below.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
