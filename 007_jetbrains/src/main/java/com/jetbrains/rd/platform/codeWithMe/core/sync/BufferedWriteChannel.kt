/*
 * Wraps a byte channel so that writes are queued and sent by a dedicated daemon thread, not on the
 * caller's thread. write copies each buffer's remaining bytes into a blocking queue and returns at
 * once. The flush thread polls that queue, sleeps for flushInterval, then drains everything queued
 * and pushes it with gathering writes. Any write failure other than the closing and interruption
 * kinds is stored in a shared AtomicReference, which ends the loop and makes every later write
 * rethrow it. Lifetime termination interrupts and joins the thread on the application executor,
 * and log texts come from a lazily decoded table in the companion object.
 */
package com.jetbrains.rd.platform.codeWithMe.core.sync

import com.intellij.openapi.diagnostic.trace
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.codeWithMe.connection.monitor.ChannelWrapper
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit
import tlschannel.NeedsWriteException

/**
 * T must be both a ByteChannel and a GatheringByteChannel: read, isOpen and close go straight to
 * it, while queued writes are later handed to its gathering write as one array.
 */
internal class BufferedWriteChannel<T>(private val lifetime: Lifetime, private val channelName : String, private val channel: T, private val flushInterval: Duration) : ChannelWrapper, ByteChannel where T : ByteChannel, T : GatheringByteChannel {
    /**
     * Built once at construction from a decoded prefix plus channelName, so name returns the same
     * string every time.
     */
    private val fullName = decryptString(-6160290 - -6699, 6160290 - 10909, 101571675444573L.toInt()) + channelName + "";
    override val name: String
        get() = fullName

    override fun isOpen(): Boolean {
        return channel.isOpen
    }

    /**
     * Closing does not stop the flush thread by itself. The loop ends only through lifetime
     * termination (interrupt) or a recorded failure.
     */
    override fun close() {
        val key = 17921831712276L.toInt()
        LoggerProvider.logger.trace { decryptString(-1066778730 - 17873, -1066778730 + -40264, key) + channelName + decryptString(-1066778730 - 17874, 1066778730 + 44796, key) }
        channel.close()
    }

    /**
     * Reads bypass the queue entirely, so buffering applies only to the write direction.
     */
    override fun read(dst: ByteBuffer): Int {
        return channel.read(dst)
    }

    /**
     * Unbounded, so put in write never waits for space. Each element is a private copy that the
     * flush thread takes over.
     */
    private val pending : BlockingQueue<ByteBuffer> = LinkedBlockingQueue();

    /**
     * Set only by recordFailure on the flush thread and read by write and runFlushLoop. Nothing
     * shown clears it, so once set the channel stays failed.
     */
    private val failure = AtomicReference<Throwable?>()

    /**
     * pending and failure are declared above this block, so they are initialized before the thread
     * starts; moving them below would let runFlushLoop see them uninitialized.
     */
    init {
        val flushThread = thread(isDaemon = true, name = decryptString(-6160290 - -6704, -6160290 - -28302, 101571675444573L.toInt()) + channelName, priority = Thread.MAX_PRIORITY, block = { runFlushLoop(this) })

        // The thread is stopped only through this callback; the interrupt and join run later on
        // the executor, not on the terminating thread.
        lifetime.onTerminationIfAlive { stopOnTermination(this, flushThread) };
    }

    /**
     * The returned count means bytes queued, not bytes sent. A send error shows up only on a later
     * call, through the stored failure.
     */
    override fun write(src: ByteBuffer): Int {
        val key = 75050790936580L.toInt()
        // The closed or terminated check runs before the failure check, so a closed channel
        // reports ClosedChannelException even when a failure is also stored.
        if (!isOpen || lifetime.isNotAlive) {
            LoggerProvider.logger.trace { decryptString(532406340 - 12395, -532406340 - -15048, key) + channelName +
                decryptString(532406340 - 12396, 532406340 + 7470, key) + isOpen + decryptString(532406340 - 12389, -532406340 - 6842, key) + lifetime.isAlive
            }
            throw ClosedChannelException()
        }

        // The same Throwable instance recorded by the flush thread is rethrown to every later
        // caller.
        val previousFailure = failure.get()
        if (previousFailure != null) {
            LoggerProvider.logger.trace { decryptString(532406340 - 12395, -532406340 - -15048, key) + channelName + decryptString(532406340 - 12390, 532406340 - 5947, key) }
            throw previousFailure
        }

        val count = src.remaining()

        // remaining() is never negative, so this only filters empty buffers, which queue nothing
        // and return 0.
        if (count <= 0) {
            return 0
        }

        // A copy is queued so the caller may reuse src as soon as write returns.
        pending.put(ByteBuffer.wrap(src.copyRemaining()))

        LoggerProvider.logger.trace { decryptString(532406340 - 12395, -532406340 - -15048, key) + channelName + decryptString(532406340 - 12391, -532406340 - -889, key) + count + decryptString(532406340 - 12392, 532406340 + 4218, key) }

        return count
    }

    /**
     * firstElement is the buffer the loop already took with poll. Adding it first keeps FIFO
     * order: with A, B, C written, poll takes A and drainTo appends B, C, giving [A, B, C].
     */
    private fun flushBuffer(firstElement : ByteBuffer? = null) {
        val key = 10932875959796L.toInt()
        val list = ArrayList<ByteBuffer>()

        if (firstElement != null) {
            list.add(firstElement)
        }

        pending.drainTo(list)

        // Reached when poll timed out and nothing arrived since, which is the common idle case.
        if (list.isEmpty()) {
            return
        }

        try {
            val buffers = list.toTypedArray()

            LoggerProvider.logger.trace { decryptString(-2110751280 - 11175, 2110751280 + 9540, key) + channelName + decryptString(-2110751280 - 11165, -2110751280 - 30840, key) + list.sumOf { it.remaining() } + decryptString(-2110751280 - 11166, -2110751280 - 11629, key) }

            // A gathering write may send only part of the data, so it repeats until no buffer has
            // bytes left. Example: buffers of 10, 20 and 30 bytes and a first write of 25 leave 0,
            // 5 and 30.
            while (list.any { it.hasRemaining() }) {
                channel.write(buffers)
            }
        }
        catch (throwable : ClosedByInterruptException) {
            // The four closing and interruption kinds skip recordFailure. They close the channel
            // without storing a failure, so the loop is not stopped through failure.
            handleWriteFailure(throwable, list)
            return
        }
        catch (throwable : InterruptedException) {
            handleWriteFailure(throwable, list)
            return
        }
        catch (throwable : ClosedChannelException) {
            handleWriteFailure(throwable, list)
            return
        }
        catch (throwable : NeedsWriteException) {
            handleWriteFailure(throwable, list)
            return
        }
        catch(throwable : Throwable) {
            // Any other error is recorded first, which may stop the loop and make write rethrow
            // it, and then the channel is closed.
            recordFailure(throwable)
            handleWriteFailure(throwable, list)
            return;
        }
    }

    /**
     * The join is moved to the application executor so the termination callback does not block for
     * up to about a second.
     */
    private fun stopFlushThread(flushThread : Thread) {
        val key = 139303794252089L.toInt()
        LoggerProvider.logger.trace { decryptString(824954580 + 34832, -824954580 + -36211, key) + channelName + decryptString(824954580 + 34856, -824954580 - 20713, key) }
        AppExecutorUtil.getAppExecutorService().execute { interruptAndJoin(flushThread, this) }
    }

    /**
     * Whatever is still unsent in buffers is dropped after the warning. The channel is closed only
     * if it is still open, so repeated failures close it once.
     */
    private fun handleWriteFailure(t : Throwable, buffers : List<ByteBuffer>) {
        val key = 119936069829949L.toInt()
        LoggerProvider.logger.warn(decryptString(-891931350 - -38326, 891931350 - 35609, key) + channelName + decryptString(-891931350 - -38351, -891931350 - -50166, key), t)

        if (buffers.any { it.hasRemaining() }) {
            LoggerProvider.logger.warn(decryptString(-891931350 - -38326, 891931350 - 35609, key) + channelName + decryptString(-891931350 - -38356, -891931350 - -30053, key))
        }

        if (!isOpen) {
            return;
        }

        LoggerProvider.logger.info(decryptString(-891931350 - -38326, 891931350 - 35609, key) + channelName + decryptString(-891931350 - -38357, -891931350 - -39453, key))

        close()
    }

    private fun recordFailure(t : Throwable) {
        val key = 125638336574552L.toInt()
        // The match ignores case. On a match only a warning with isOpen is logged and nothing is
        // stored, so the loop keeps running and write keeps accepting data. A null message makes
        // the test false and takes the else branch.
        if (t.message?.contains(decryptString(1953205140 + 12293, -1953205140 - 1504, key), true) == true) {
            LoggerProvider.logger.warn(decryptString(1953205140 + 12273, -1953205140 - 9620, key) + channelName + decryptString(1953205140 + 12292, 1953205140 + 24798, key) + isOpen)
        }
        else {
            LoggerProvider.logger.warn(decryptString(1953205140 + 12273, -1953205140 - 9620, key) + channelName + decryptString(1953205140 + 12291, 1953205140 + 17658, key), t)
            failure.set(t);
        }
    }

    companion object {
        /**
         * Runs on the flush thread. Each round waits up to one second for a first buffer, then
         * sleeps flushInterval so later writes join the batch. Example: with 5 ms, a write at t=0
         * is sent together with anything written before about t=5 ms.
         */
        private fun runFlushLoop(bufferedChannel: BufferedWriteChannel<*>) {
            val key = 29613531083386L.toInt()
            LoggerProvider.logger.debug(decryptString(-268431360 - -28084, 268431360 - 23203, key) + bufferedChannel.channelName + decryptString(-268431360 - -28087, 268431360 - 19256, key));

            try {
                var failureThrowable = bufferedChannel.failure.get()

                while (failureThrowable == null && !Thread.currentThread().isInterrupted) {
                    LoggerProvider.logger.trace { decryptString(-268431360 - -28071, 268431360 - 26374, key) + bufferedChannel.channelName + decryptString(-268431360 - -28086, 268431360 + 1204, key) }

                    // Returns null on timeout; flushBuffer then returns early if the queue is
                    // empty. The one-second bound lets the loop recheck the interrupt flag and
                    // failure while idle.
                    val firstElement = bufferedChannel.pending.poll(1000, TimeUnit.MILLISECONDS)

                    LoggerProvider.logger.trace { decryptString(-268431360 - -28071, 268431360 - 26374, key) + bufferedChannel.channelName + decryptString(-268431360 - -28081, -268431360 - -6371, key) + bufferedChannel.pending.size }

                    // An interrupt during this sleep or the poll throws InterruptedException,
                    // which is the usual way the loop ends.
                    Thread.sleep(bufferedChannel.flushInterval.toLong(DurationUnit.MILLISECONDS))

                    bufferedChannel.flushBuffer(firstElement)

                    // keep flushing while data is queued and no write has failed
                    while (!bufferedChannel.pending.isEmpty()) {
                        failureThrowable = bufferedChannel.failure.get()

                        if (failureThrowable != null) {
                            break;
                        }

                        bufferedChannel.flushBuffer()
                    }

                    // Refreshed so the outer condition sees a failure recorded by the last
                    // flushBuffer call.
                    failureThrowable = bufferedChannel.failure.get()
                }
            }
            catch (th : InterruptedException) {
                // The expected stop path after interruptAndJoin, so it is logged only at debug
                // level.
                LoggerProvider.logger.debug(decryptString(-268431360 - -28071, 268431360 - 26374, key) + bufferedChannel.channelName + decryptString(-268431360 - -28080, -268431360 - -18259, key))
            }
            catch (th : Throwable) {
                // Any other error ends the thread too, logged as an error. After either catch,
                // pending data is no longer sent.
                LoggerProvider.logger.error(decryptString(-268431360 - -28071, 268431360 - 26374, key) + bufferedChannel.channelName + decryptString(-268431360 - -28083, -268431360 - -23914, key) + th.message, th);
            }

            LoggerProvider.logger.debug(decryptString(-268431360 - -28071, 268431360 - 26374, key) + bufferedChannel.channelName + decryptString(-268431360 - -28082, -268431360 - -18531, key));
        }

        private fun stopOnTermination(bufferedChannel : BufferedWriteChannel<*>, thread: Thread) {
            bufferedChannel.stopFlushThread(thread)
        }

        /**
         * The first 500 ms join gives a thread already ending, for example after a recorded
         * failure, time to finish without an interrupt. The interrupt then wakes poll or sleep,
         * the second join waits up to 500 ms more, and a thread still alive only gets a warning.
         */
        private fun interruptAndJoin(thread: Thread, bufferedChannel: BufferedWriteChannel<*>) {
            val key = 109013113612568L.toInt()
            val errorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
            try {
                thread.join(500);
                thread.interrupt();
                thread.join(500);

                if (thread.isAlive) {
                    LoggerProvider.logger.warn(decryptString(-1746245610 + -33105, 1746245610 + 31662, key) + bufferedChannel.channelName + decryptString(-1746245610 + -33063, 1746245610 + 56288, key))
                }
            }
            catch (e : Throwable) {
                // Errors raised while stopping go to the default error logger with the exception
                // class name and message.
                errorLogger.error(decryptString(-1746245610 + -33064, 1746245610 + 29009, key) + e.javaClass.name + " " + e.message + "", e);
            }
        }

        // Encrypted string table; entries are decrypted lazily on first use.
        private val encodedStrings: Array<String?>
        /**
         * Same 34 slots as encodedStrings. Each slot is filled on the first decryptString call for
         * it and reused afterwards.
         */
        private val decodedStrings: Array<String?>

        init {
            // The second unpackChunks call starts at the index returned by the first, so both
            // groups fill one array in sequence.
            val strings = arrayOfNulls<String>(34)
            val count = unpackChunks("", 8, 106, strings, 0)
            unpackChunks("", 56, 49, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(34)
        }

        // Splits a sequence of length-prefixed chunks (the first length is given) and unmasks each chunk.
        private fun unpackChunks(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // After the first chunk, one char gives the length of the next chunk. Example: with
            // firstLength 8, chars 0 to 7 form a chunk, char 8 holds the next length n, and chars
            // 9 to 8+n follow. Returns the next free index.
            var count = start
            var position = 0
            var length = firstLength
            do {
                target[count++] = unmaskChunk(data.substring(position, position + length), key)
                position += length
                val more = position < data.length
                if (more) {
                    length = data[position].code
                    position++
                }
            } while (more)
            return count
        }

        private fun unmaskChunk(chunk: String, key: Int): String {
            // Each char is XORed with key combined with a mask that repeats every 7 positions;
            // position 9 uses chunkMask(2).
            val chars = chunk.toCharArray()
            var index = 0
            do {
                chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
                index++
            } while (index < chars.size)
            return String(chars).intern()
        }

        /**
         * Positions 0 to 5 get their own value, and position 6 falls to the else branch because
         * callers pass index % 7.
         */
        private fun chunkMask(position: Int): Int = when (position) {
            0 -> 19
            1 -> 78
            2 -> 127
            3 -> 59
            4 -> 7
            5 -> 47
            else -> 79
        }

        private fun decryptString(selector: Int, mix: Int, key: Int): String {
            // Only the low 16 bits are kept, and the result must be a valid index into the 34-slot
            // arrays.
            val slot = (selector xor key xor 0x4fd7) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first stored char picks an offset that is subtracted from
                // both starting keys.
                val offset = substitution(chars[0].code and 0xff)
                val combined = mix xor key
                // Subtraction is wrapped into 0..255. Example: a low byte of 16 with offset 40
                // gives -24, which becomes 232.
                var evenKey = (combined and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((combined and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each char, the key is
                // rotated right by 3 within 8 bits and XORed with the decoded char, so every
                // position depends on all earlier ones of its parity; a key of 1 rotates to 32.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot return the same instance
                // without decoding again.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }

        /**
         * Maps the low byte of an entry's first char to the offset used in decryptString. 255
         * falls to the else branch.
         */
        private fun substitution(value: Int): Int = when (value) {
            0 -> 7
            1 -> 118
            2 -> 110
            3 -> 16
            4 -> 164
            5 -> 89
            6 -> 222
            7 -> 19
            8 -> 34
            9 -> 161
            10 -> 216
            11 -> 65
            12 -> 179
            13 -> 85
            14 -> 151
            15 -> 105
            16 -> 255
            17 -> 220
            18 -> 6
            19 -> 8
            20 -> 124
            21 -> 249
            22 -> 95
            23 -> 92
            24 -> 141
            25 -> 228
            26 -> 38
            27 -> 223
            28 -> 77
            29 -> 167
            30 -> 235
            31 -> 142
            32 -> 163
            33 -> 132
            34 -> 208
            35 -> 193
            36 -> 71
            37 -> 83
            38 -> 45
            39 -> 148
            40 -> 79
            41 -> 15
            42 -> 48
            43 -> 27
            44 -> 189
            45 -> 133
            46 -> 29
            47 -> 212
            48 -> 230
            49 -> 185
            50 -> 22
            51 -> 176
            52 -> 238
            53 -> 59
            54 -> 130
            55 -> 120
            56 -> 166
            57 -> 188
            58 -> 55
            59 -> 169
            60 -> 227
            61 -> 168
            62 -> 104
            63 -> 153
            64 -> 165
            65 -> 145
            66 -> 162
            67 -> 4
            68 -> 30
            69 -> 3
            70 -> 14
            71 -> 47
            72 -> 74
            73 -> 157
            74 -> 72
            75 -> 117
            76 -> 200
            77 -> 191
            78 -> 144
            79 -> 76
            80 -> 86
            81 -> 252
            82 -> 73
            83 -> 143
            84 -> 183
            85 -> 237
            86 -> 186
            87 -> 187
            88 -> 9
            89 -> 90
            90 -> 99
            91 -> 214
            92 -> 195
            93 -> 116
            94 -> 201
            95 -> 68
            96 -> 66
            97 -> 251
            98 -> 121
            99 -> 138
            100 -> 175
            101 -> 245
            102 -> 37
            103 -> 23
            104 -> 174
            105 -> 156
            106 -> 11
            107 -> 26
            108 -> 137
            109 -> 42
            110 -> 182
            111 -> 44
            112 -> 199
            113 -> 250
            114 -> 247
            115 -> 88
            116 -> 21
            117 -> 53
            118 -> 125
            119 -> 181
            120 -> 12
            121 -> 147
            122 -> 119
            123 -> 203
            124 -> 91
            125 -> 170
            126 -> 108
            127 -> 67
            128 -> 204
            129 -> 2
            130 -> 127
            131 -> 219
            132 -> 136
            133 -> 180
            134 -> 31
            135 -> 101
            136 -> 126
            137 -> 39
            138 -> 202
            139 -> 54
            140 -> 173
            141 -> 46
            142 -> 158
            143 -> 20
            144 -> 25
            145 -> 109
            146 -> 232
            147 -> 217
            148 -> 210
            149 -> 253
            150 -> 69
            151 -> 36
            152 -> 221
            153 -> 209
            154 -> 242
            155 -> 102
            156 -> 254
            157 -> 140
            158 -> 206
            159 -> 207
            160 -> 24
            161 -> 62
            162 -> 146
            163 -> 61
            164 -> 233
            165 -> 128
            166 -> 184
            167 -> 218
            168 -> 100
            169 -> 82
            170 -> 18
            171 -> 113
            172 -> 63
            173 -> 1
            174 -> 28
            175 -> 160
            176 -> 17
            177 -> 198
            178 -> 150
            179 -> 139
            180 -> 211
            181 -> 96
            182 -> 152
            183 -> 49
            184 -> 226
            185 -> 171
            186 -> 93
            187 -> 135
            188 -> 58
            189 -> 224
            190 -> 215
            191 -> 13
            192 -> 64
            193 -> 155
            194 -> 97
            195 -> 234
            196 -> 43
            197 -> 159
            198 -> 33
            199 -> 0
            200 -> 123
            201 -> 57
            202 -> 178
            203 -> 239
            204 -> 246
            205 -> 236
            206 -> 84
            207 -> 205
            208 -> 52
            209 -> 129
            210 -> 122
            211 -> 50
            212 -> 98
            213 -> 35
            214 -> 51
            215 -> 112
            216 -> 106
            217 -> 87
            218 -> 60
            219 -> 149
            220 -> 80
            221 -> 197
            222 -> 40
            223 -> 131
            224 -> 154
            225 -> 213
            226 -> 225
            227 -> 240
            228 -> 115
            229 -> 243
            230 -> 196
            231 -> 78
            232 -> 81
            233 -> 241
            234 -> 5
            235 -> 111
            236 -> 172
            237 -> 10
            238 -> 56
            239 -> 70
            240 -> 192
            241 -> 41
            242 -> 244
            243 -> 190
            244 -> 32
            245 -> 231
            246 -> 134
            247 -> 248
            248 -> 103
            249 -> 114
            250 -> 194
            251 -> 107
            252 -> 229
            253 -> 177
            254 -> 94
            else -> 75
        }
    }
}
