package com.jetbrains.rd.platform.codeWithMe.core.sync

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.connection.monitor.ChannelWrapper
import com.jetbrains.rd.platform.codeWithMe.network.transport.session.Frame
import com.jetbrains.rd.platform.codeWithMe.network.transport.session.TransportFactory
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tlschannel.NeedsReadException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.atomic.AtomicReference

/**
 * A channel-based implementation of [FrameTransport]. Processes incoming and outgoing [Frame] instances
 * on top of a [ByteChannel] using size-based framing.
 *
 * When the read loop ends, closes the channel.
 *
 * @param lifetime On termination, stops the reader thread
 * @param endpointName The name of the endpoint used in the transport and reader thread names
 * @param channel A channel that can be read and written to
 */
class FramedChannelTransport(lifetime: Lifetime, private val endpointName: String, private val channel: ByteChannel) : FrameTransport, ChannelWrapper {

    override val name: String = decode(-378240162, 378234417, 64076995305581L.toInt()) + endpointName

    private val frameSignal: Signal<Frame> = Signal()
    private val errorSignal: Signal<Throwable> = Signal()

    private val readerThread = AtomicReference<Thread?>()

    init {
        lifetime.onTermination {
            log.info(name + decode(-206105866, 206085214, 25512311828957L.toInt()))
            stop()
        }
    }

    /**
     * Sends a [Frame]'s [ByteBuffer] on the [channel], prefixed with its length.
     *
     * @param frame The [Frame] to send. The [ByteBuffer] of the [Frame] should already be serialized.
     */
    override fun send(frame: Frame) {
        val key = 43283012428376L.toInt()

        val bb = frame.buffer
        bb.rewind()

        val len = bb.remaining() // length of payload in bytes
        val headerSize = HEADER_SIZE + len

        if (log.isTraceEnabled) {
            log.trace(name + decode(1667957101, 1667975252, key) + len + decode(1667957102, 1667966346, key))
        }

        // Use write buffer if the frame is small enough, otherwise allocate a new one
        val out = if (headerSize > BUFFER_SIZE) {
            ByteBuffer.allocate(headerSize)
        } else {
            writeBuffers.get().slice().also {
                it.limit(headerSize)
            }
        }

        out.putInt(len)
        out.put(bb)
        out.rewind()

        if (channel.isOpen) {
            val bytesWritten = channel.writeAll(out)
            if (!bytesWritten) {
                throw IllegalStateException(name + decode(1667957088, 1667966472, key))
            }
        } else if (log.isTraceEnabled) {
            log.trace(name + decode(1667957103, 1667978912, key))
        }
    }

    /**
     * Adviser called on [Frame]s.
     * For frames that fit into the read buffer, the [ByteBuffer] on the [Frame] is reused after the handler returns.
     */
    override fun onFrame(lifetime: Lifetime, action: (Frame) -> Unit) {
        frameSignal.advise(lifetime, action)
    }

    /*
    Adviser called on [Throwable]s.
    */
    override fun onError(lifetime: Lifetime, action: (Throwable) -> Unit) {
        errorSignal.advise(lifetime, action)
    }

    /*
    Starts the reader thread
    */
    override fun start() {
        val key = 129217623556656L.toInt()

        if (log.isTraceEnabled) {
            log.trace(name + decode(762487052, -762500963, key))
        }

        if (!channel.isOpen) {
            error(name + decode(762487053, -762497665, key) + channel + decode(762487054, -762494820, key))
        }

        val readerThread = Thread {
            readLoop()
        }

        readerThread.name = decode(762487055, 762497828, key) + endpointName
        readerThread.isDaemon = true
        readerThread.start()

        val hasExistingReaderThread = this.readerThread.getAndSet(readerThread)

        if (hasExistingReaderThread != null) error(name + decode(762487056, -762490353, key))
    }

    override suspend fun receive(): Frame? {

        // Only allowed while no reader thread is running
        if (readerThread.get() != null) throw IllegalArgumentException(decode(840509295, -840531407, 53205214331982L.toInt()))

        // The frame is read on the IO dispatcher
        return withContext(Dispatchers.IO) {
            readFrame()
        }
    }

    private fun readFrame(): Frame? {
        val key = 139914304627593L.toInt()

        if (!channel.isOpen) {
            log.warn(name + decode(-1450016597, -1450005951, key))
            return null
        }

        val reader = readBuffers.get()
        reader.rewind()

        val frameSizeReadBuffer = reader.slice().also { it.limit(4) }
        val headerBytesRead = channel.readAll(frameSizeReadBuffer)
        if (!headerBytesRead) {
            log.warn(name + decode(-1450016598, -1450006111, key))
            return null
        }

        reader.rewind()
        val frameSize = reader.int

        if (frameSize < 0) {
            error(name + decode(-1450016595, -1449987270, key) + frameSize)
        }

        // Protect from OOM Error
        if (frameSize > 300 * 1000 * 1000) {
            error(name + decode(-1450016596, 1450008193, key) + frameSize + decode(-1450016593, -1449992571, key))
        }

        // Try to use the same read buffer if frame is small enough:
        val frameReader = when {
            frameSize <= BUFFER_SIZE -> reader.apply { rewind() }
            else -> ByteBuffer.allocate(frameSize)
        }

        val frameBytesReadBuffer = frameReader.slice().also { it.limit(frameSize) }
        val frameBytesRead = channel.readAll(frameBytesReadBuffer)

        if (!frameBytesRead) {
            error(name + decode(-1450016607, -1450004939, key) + frameSize)
        }

        val frameBuffer = frameReader.rewind().slice().also { it.limit(frameSize) }

        if (log.isTraceEnabled) {
            log.trace(name + decode(-1450016608, -1450011304, key) + frameSize)
        }

        return TransportFactory.createFrame(frameBuffer)
    }

    /**
     *  Reads frames until a frame can't be read,
     *  the thread is interrupted,
     *  or the channel is closed; then closes the channel.
     */
    private fun readLoop() {
        val key = 132937124238348L.toInt()

        try {
            log.info(name + decode(703526688, 703518624, key))

            while (channel.isOpen) {

                val frame = readFrame()

                if (frame != null) {
                    frameSignal.fire(frame)

                } else {
                    log.info(name + decode(703526689, -703503705, key))
                    break
                }
            }

            log.info(name + decode(703526690, -703524806, key) + channel.hashCode() + decode(703526691, 703517961, key) + channel.isOpen)
            Thread.sleep(500)
        } catch (e: ClosedByInterruptException) {
            log.info(name + decode(703526684, -703496762, key))
        } catch (e: InterruptedException) {
            log.info(name + decode(703526685, 703498912, key))
        } catch (e: ClosedChannelException) {
            log.info(name + decode(703526686, 703509532, key))
        } catch (e: NeedsReadException) {
            log.info(name + decode(703526687, 703506005, key))
        } catch (t: Throwable) {
            val error = t.message

            log.info(name + decode(703526680, -703525550, key) + error)

            // Errors without a message or with the known message are not reported:
            val isSuppressedError = error == null || error.contains(decode(703526681, -703516823, key))

            if (!isSuppressedError) {
                // Only non-IO exceptions are logged as errors:
                if (t !is IOException) {
                    log.error(name + decode(703526682, 703504075, key) + error, t)
                }

                log.info(name + decode(703526683, -703507929, key) + error)
                errorSignal.fire(t)
            }
        }

        try {
            log.info(name + decode(703526676, 703520857, key) + channel.hashCode() + decode(703526677, -703497170, key) + channel.isOpen + decode(703526678, 703512502, key) + channel.hashCode())
            channel.close()
        } catch (e: Throwable) {
            // Errors on closing are ignored
        }
    }

    /**
     * Takes the reader thread, if any, and joins it gracefully.
     */
    private fun stop() {
        log.info(name + decode(-1366487548, -1366463675, 63184630361390L.toInt()))

        val readerThread = this.readerThread.getAndSet(null)

        if (readerThread != null) {
            ThreadUtil.gracefullyJoinThread(readerThread)
        }
    }

    companion object {
        private val log: Logger get() = LoggerHolder.log

        private val encodedStrings: Array<String?>
        private val decodedStrings = arrayOfNulls<String>(43)

        // Unpacks the string table used by [decode]
        init {
            val strings = arrayOfNulls<String>(43)
            val count = unpackBlock(strings, 0, "", 8, 71)
            unpackBlock(strings, count, "", 10, 40)
            encodedStrings = strings
        }

        // Thread-local buffers reused for frames up to [BUFFER_SIZE] bytes.
        private val readBuffers = ThreadLocal.withInitial { createReadBuffer() }
        private val writeBuffers = ThreadLocal.withInitial { createWriteBuffer() }

        private fun createReadBuffer() = ByteBuffer.allocate(BUFFER_SIZE)
        private fun createWriteBuffer() = ByteBuffer.allocate(BUFFER_SIZE)

        /**
        Size of the reusable buffers.
         */
        private val BUFFER_SIZE = 65536

        /**
        Frame size takes the first 4 bytes of the frame.
         */
        private val HEADER_SIZE = 4

        private val SHIFTS = intArrayOf(
            253, 5, 10, 144, 237, 116, 163, 244, 61, 72, 44, 31, 201, 175, 23, 51,
            67, 133, 36, 78, 181, 247, 207, 76, 84, 101, 152, 149, 20, 187, 27, 255,
            164, 158, 145, 240, 60, 161, 190, 18, 212, 209, 135, 128, 172, 167, 115, 249,
            188, 220, 68, 191, 14, 178, 157, 165, 228, 57, 21, 111, 108, 170, 234, 35,
            122, 171, 241, 143, 119, 99, 130, 231, 30, 156, 127, 32, 199, 202, 248, 13,
            90, 75, 97, 124, 82, 140, 125, 182, 179, 29, 48, 24, 195, 47, 222, 70,
            62, 132, 7, 243, 233, 151, 254, 4, 33, 204, 46, 15, 139, 113, 11, 238,
            102, 94, 93, 198, 86, 160, 17, 154, 134, 40, 0, 6, 85, 1, 245, 98,
            81, 250, 26, 232, 118, 184, 104, 174, 225, 169, 38, 103, 110, 211, 39, 246,
            19, 215, 50, 121, 120, 8, 137, 28, 42, 53, 148, 56, 66, 9, 189, 194,
            230, 206, 54, 251, 58, 208, 43, 16, 252, 150, 12, 129, 55, 73, 100, 147,
            216, 34, 141, 112, 229, 45, 74, 91, 205, 3, 105, 41, 213, 52, 106, 83,
            203, 155, 177, 80, 185, 159, 64, 223, 196, 79, 63, 2, 153, 218, 183, 166,
            136, 193, 107, 92, 142, 227, 146, 49, 239, 210, 123, 95, 87, 88, 131, 180,
            236, 224, 235, 219, 186, 89, 217, 69, 221, 162, 71, 176, 138, 96, 126, 65,
            173, 242, 37, 192, 109, 168, 59, 200, 25, 114, 226, 117, 197, 77, 22, 214
        )

        // Splits a block into length-prefixed chunks and unmasks each of them
        private fun unpackBlock(strings: Array<String?>, start: Int, data: String, firstLength: Int, key: Int): Int {
            var count = start
            var chunkLength = firstLength
            var position = 0
            while (true) {
                strings[count++] = unmask(data.substring(position, position + chunkLength), key)
                position += chunkLength
                if (position >= data.length) return count
                chunkLength = data[position].code
                position++
            }
        }

        private fun unmask(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                val mask = when (index % 7) {
                    0 -> 41
                    1 -> 37
                    2 -> 20
                    3 -> 71
                    4 -> 84
                    5 -> 7
                    else -> 90
                }
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
                index++
            } while (index < chars.size)
            return String(chars).intern()
        }

        private fun decode(index: Int, seed: Int, key: Int): String {
            val slot = (index xor key xor 0xffffa330.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val shift = SHIFTS[chars[0].code and 0xff]
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
