/*
 * Routes browser queries that arrive as RdCefQuery model objects to registered
 * CefMessageRouterHandler instances and turns the outcome into an RdCefQueryResponse. handleQuery
 * offers each query to the handlers in list order, and the first one that accepts it gets a
 * CompletableCefQueryCallback, which the coroutine awaits while suspended. Accepted callbacks are
 * recorded per handler in a shared map guarded by synchronizing on that map, so removeHandler and
 * cancelPending can cancel them while handleQuery waits. Log texts and cancel reasons come from an
 * encoded string table that the companion decodes on first use and caches.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The config is only passed to the superclass constructor and is not read here.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
    /**
     * Order matters because handleQuery stops at the first handler that accepts. The copy-on-write
     * list lets handlers be added or removed while a handleQuery loop is iterating, and that loop
     * keeps its own snapshot.
     */
    private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
    /**
     * Holds the callbacks still being awaited, keyed by the handler that accepted them, so one
     * handler may own several at once. Every access in this class synchronizes on this map.
     */
    private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

    override fun dispose() {}

    /**
     * Always reports success and makes no duplicate check, so the same handler can be registered
     * twice.
     */
    override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
        // With first set, the handler goes to index 0 and is consulted before every handler added
        // earlier.
        if (first) {
            handlers.add(0, handler)
        }
        else {
            handlers.add(handler)
        }
        return true
    }

    override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
        // If the handler was added more than once, only its first occurrence is removed.
        val isRemoved = handlers.remove(handler)
        // An unknown handler leaves pending queries untouched and reports false.
        if (!isRemoved) return false
        synchronized(pendingQueries) {
            // Cancels every callback the removed handler still owns. Entries leave the map in the
            // finally block of handleQuery once their await ends, not here.
            for (query in pendingQueries.get(handler)) {
                query.cancel(decryptString(-1273738260 - 10576, 1273738260 + 6806, 54695134773703L.toInt()))
            }
        }
        return true
    }

    /**
     * A null handler matches every handler and a null browser matches every browser, so passing
     * both as null cancels all pending queries.
     */
    override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
        synchronized(pendingQueries) {
            for (entry in pendingQueries.entrySet()) {
                if (handler != null && handler != entry.key) continue
                for (query in entry.value) {
                    if (browser == null || browser == query.browser) {
                        query.cancel(decryptString(-977520060 - -(-30305).toChar().code, 977520060 - 18437, 88153226256573L.toInt()))
                    }
                }
            }
        }
    }

    /**
     * Returns the accepting handler's response. If awaiting throws OurCancellationException, it
     * returns a failure with code -1 and that exception's message. If no handler accepts, it
     * returns a failure with code -1 and no message. Coroutine cancellation is rethrown after the
     * handler is notified.
     */
    suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
        log(browser, query) {
            // The message joins decoded fragments with the persistent flag and the request text.
            decryptString(-85850850 + -(-19535).toChar().code, 85850850 + (-10736).toChar().code, 118455112118846L.toInt()) +
                query.persistent +
                decryptString(-85850850 + -(-19532).toChar().code, -85850850 + -(-26262).toChar().code, 118455112118846L.toInt()) +
                query.request + ""
        }

        // The frame is converted once and shared by every handler the query is offered to.
        val frame = fromModel(query.frame)
        for (handler in handlers) {
            // Each handler gets a fresh callback, so a declining handler leaves nothing behind for
            // the next one.
            val callback = CompletableCefQueryCallback(browser)
            val handled =
                handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)
            // A false return means the handler declined, and the loop moves on to the next handler
            // in list order.
            if (handled) {
                log(browser, query) { decryptString(2108523090 + 1175, -2108523090 - 3081, 2909801407932L.toInt()) + handler }
                synchronized(pendingQueries) {
                    // Registered before awaiting so removeHandler or cancelPending can reach the
                    // callback while this coroutine is suspended.
                    pendingQueries.putValue(handler, callback)
                }
                val response = try {
                    callback.await()
                }
                catch (ex: CancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) {
                        decryptString(-1685166990 + -(-30501).toChar().code, -1685166990 + -(-8940).toChar().code, 33632203684033L.toInt())
                    }
                    throw ex
                }
                catch (ex: OurCancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decryptString(470017020 - 11037, -470017020 - 2460, 69561760340872L.toInt()) + ex.message }
                    return RdCefQueryFailure(-1, ex.message)
                }
                finally {
                    // Runs on success, on both cancellation paths and on any other exception, so
                    // the map never keeps a callback whose await has ended.
                    synchronized(pendingQueries) {
                        pendingQueries.remove(handler, callback)
                    }
                }
                log(browser, query) { decryptString(-559144620 - -12144, 559144620 - 18278, 48493916599180L.toInt()) + response }
                return response
            }
        }
        // Reached only when every handler declined or the handler list was empty.
        log(browser, query) {
            decryptString(-303820260 - -(-26140).toChar().code, 303820260 - (-18097).toChar().code, 12437921517385L.toInt())
        }
        return RdCefQueryFailure(-1, null)
    }

    /**
     * Calls messageProvider only when debug logging is on, so the concatenation in the callers'
     * lambdas is skipped otherwise.
     */
    private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
        if (LOG.isDebugEnabled) {
            val identifier = browser.identifier
            val queryId = query.queryId
            val message = messageProvider()
            // Each decoded fragment comes before one value: the browser identifier, then the query
            // id, then the message.
            LOG.debug(decryptString(191362200 + (-23710).toChar().code, 191493270 - (-921).toChar().code, 24137907631274L.toInt()) + identifier +
                decryptString(191362200 + (-23709).toChar().code, 191362200 + (-17680).toChar().code, 24137907631274L.toInt()) + queryId +
                decryptString(191362200 + (-23712).toChar().code, 191362200 + (-13226).toChar().code, 24137907631274L.toInt()) + message)
        }
    }

    private companion object {
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        // Unpacks the two packed string tables into individual encoded entries
        init {
            // The table has eighteen slots and count advances once per chunk, so the two passes
            // together can fill at most 18 entries.
            val table = arrayOfNulls<String>(18)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first pass starts with chunk length 7 and mask 115. After each chunk, the next
            // character gives the following chunk's length.
            var chunkLength = 7
            var position = -1
            var mask = 115
            var lastPart = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // Each character's XOR key combines its position modulo 7 with the pass's
                    // mask, so equal characters at different positions encode differently.
                    val rotation = when (j % 7) {
                        0 -> 127
                        1 -> 82
                        2 -> 3
                        3 -> 102
                        4 -> 110
                        5 -> 120
                        else -> 86
                    }
                    chars[j] = (chars[j].code xor (mask xor rotation)).toChar()
                    j++
                } while (j < chars.size)
                table[count++] = String(chars).intern()
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // Once the first string is used up, a single second pass runs with a new starting
                // length and mask. lastPart ends the loop after that pass.
                if (lastPart) break
                data = ""
                dataLength = data.length
                chunkLength = 17
                position = -1
                mask = 25
                lastPart = true
            }
            encryptedStrings = table
            // Starts all null, and decryptString fills each slot on first request.
            decryptedStrings = arrayOfNulls(18)
        }

        // Lazily decodes and caches the table entry selected by the given keys
        private fun decryptString(id: Int, key: Int, salt: Int): String {
            // The XOR of id, salt and the constant, cut to 16 bits, is the slot index. It must
            // fall between 0 and 17 or the array access throws.
            val slot = (id xor salt xor 0x6358) and 0xffff
            // Decoding happens only while the slot is still null, and later calls return the
            // cached string.
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded character picks a shift from a 256-entry
                // lookup, and 255 falls to the else branch.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 193; 1 -> 155; 2 -> 192; 3 -> 60; 4 -> 77; 5 -> 210; 6 -> 15; 7 -> 162
                    8 -> 104; 9 -> 9; 10 -> 148; 11 -> 222; 12 -> 113; 13 -> 240; 14 -> 30; 15 -> 182
                    16 -> 229; 17 -> 169; 18 -> 133; 19 -> 174; 20 -> 20; 21 -> 134; 22 -> 232; 23 -> 145
                    24 -> 213; 25 -> 86; 26 -> 82; 27 -> 178; 28 -> 84; 29 -> 41; 30 -> 203; 31 -> 187
                    32 -> 248; 33 -> 217; 34 -> 48; 35 -> 191; 36 -> 78; 37 -> 186; 38 -> 49; 39 -> 181
                    40 -> 141; 41 -> 123; 42 -> 81; 43 -> 131; 44 -> 32; 45 -> 19; 46 -> 170; 47 -> 108
                    48 -> 208; 49 -> 233; 50 -> 8; 51 -> 17; 52 -> 230; 53 -> 241; 54 -> 204; 55 -> 26
                    56 -> 31; 57 -> 67; 58 -> 42; 59 -> 202; 60 -> 43; 61 -> 100; 62 -> 207; 63 -> 237
                    64 -> 185; 65 -> 228; 66 -> 253; 67 -> 216; 68 -> 125; 69 -> 45; 70 -> 223; 71 -> 25
                    72 -> 231; 73 -> 226; 74 -> 195; 75 -> 65; 76 -> 159; 77 -> 11; 78 -> 116; 79 -> 122
                    80 -> 87; 81 -> 80; 82 -> 212; 83 -> 252; 84 -> 10; 85 -> 85; 86 -> 83; 87 -> 150
                    88 -> 249; 89 -> 143; 90 -> 13; 91 -> 58; 92 -> 96; 93 -> 37; 94 -> 184; 95 -> 97
                    96 -> 52; 97 -> 102; 98 -> 164; 99 -> 56; 100 -> 160; 101 -> 117; 102 -> 92; 103 -> 227
                    104 -> 161; 105 -> 40; 106 -> 149; 107 -> 205; 108 -> 88; 109 -> 239; 110 -> 55; 111 -> 138
                    112 -> 14; 113 -> 115; 114 -> 166; 115 -> 4; 116 -> 196; 117 -> 135; 118 -> 75; 119 -> 220
                    120 -> 6; 121 -> 44; 122 -> 156; 123 -> 89; 124 -> 137; 125 -> 66; 126 -> 177; 127 -> 200
                    128 -> 95; 129 -> 3; 130 -> 214; 131 -> 221; 132 -> 23; 133 -> 180; 134 -> 0; 135 -> 39
                    136 -> 219; 137 -> 211; 138 -> 245; 139 -> 91; 140 -> 28; 141 -> 238; 142 -> 242; 143 -> 140
                    144 -> 119; 145 -> 128; 146 -> 167; 147 -> 199; 148 -> 74; 149 -> 105; 150 -> 46; 151 -> 175
                    152 -> 197; 153 -> 183; 154 -> 247; 155 -> 71; 156 -> 7; 157 -> 254; 158 -> 126; 159 -> 5
                    160 -> 224; 161 -> 114; 162 -> 165; 163 -> 93; 164 -> 154; 165 -> 27; 166 -> 225; 167 -> 47
                    168 -> 98; 169 -> 34; 170 -> 63; 171 -> 172; 172 -> 127; 173 -> 173; 174 -> 2; 175 -> 57
                    176 -> 90; 177 -> 99; 178 -> 129; 179 -> 157; 180 -> 206; 181 -> 51; 182 -> 142; 183 -> 151
                    184 -> 18; 185 -> 79; 186 -> 61; 187 -> 188; 188 -> 12; 189 -> 76; 190 -> 38; 191 -> 112
                    192 -> 29; 193 -> 106; 194 -> 171; 195 -> 168; 196 -> 24; 197 -> 53; 198 -> 118; 199 -> 209
                    200 -> 243; 201 -> 16; 202 -> 153; 203 -> 68; 204 -> 54; 205 -> 109; 206 -> 21; 207 -> 234
                    208 -> 179; 209 -> 147; 210 -> 158; 211 -> 144; 212 -> 163; 213 -> 22; 214 -> 35; 215 -> 235
                    216 -> 62; 217 -> 107; 218 -> 69; 219 -> 136; 220 -> 176; 221 -> 103; 222 -> 120; 223 -> 198
                    224 -> 59; 225 -> 246; 226 -> 218; 227 -> 73; 228 -> 255; 229 -> 72; 230 -> 110; 231 -> 33
                    232 -> 139; 233 -> 251; 234 -> 50; 235 -> 121; 236 -> 124; 237 -> 130; 238 -> 36; 239 -> 132
                    240 -> 152; 241 -> 70; 242 -> 244; 243 -> 94; 244 -> 236; 245 -> 111; 246 -> 201; 247 -> 194
                    248 -> 101; 249 -> 64; 250 -> 189; 251 -> 215; 252 -> 250; 253 -> 190; 254 -> 146
                    else -> 1
                }
                // The low byte of key xor salt, minus the shift, seeds the key for even positions.
                // A negative result wraps by adding 256: a low byte of 10 with shift 30 gives -20,
                // then 236.
                val mixed = key xor salt
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The second byte of key xor salt seeds the key for odd positions the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // After each character, its key is rotated right by 3 bits within one byte
                        // and XORed with the decoded character. So each key depends on all earlier
                        // characters of the same parity, and decoding must run front to back. For
                        // example, a key of 1 rotates to 32 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    }
                    else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // Interned so repeated fragments share one string instance.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
