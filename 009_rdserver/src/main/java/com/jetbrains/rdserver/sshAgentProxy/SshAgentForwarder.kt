/*
 * Runs a local SSH agent endpoint on a daemon thread and passes identity-list and sign requests on
 * to a remote agent connection, framing each reply in SSH agent wire format. The endpoint is a
 * Unix domain socket or a Windows named pipe, chosen by the OS. start launches the thread and
 * suspends until the endpoint has opened or failed. The thread serves one client at a time,
 * reading length-prefixed messages and answering each one in turn. Lifetime termination or close
 * shuts the endpoint, and a ClosedChannelException then ends the accept loop. Log and error texts
 * come from decryptString, which reads a table built once in the companion init.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_FAILURE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly

/**
 * ipcKeyToReuse becomes the endpoint key only when it is non-null and the factory reports that it
 * does not exist yet; otherwise a fresh key is generated.
 */
class SshAgentForwarder(
    val lifetime: Lifetime,
    private val sshRemoteAgentProxy: SshAgentConnection,
    private val ipcKeyToReuse: String?,
) {
    companion object {
        /**
         * Seven masks, cycled by character index (index % 7) while segments are unmasked in the
         * companion init.
         */
        private val SEGMENT_KEYS = intArrayOf(96, 10, 104, 121, 33, 52, 15)

        /**
         * 256 entries, indexed by the low byte of an encrypted string's first character;
         * decryptString subtracts the chosen entry from both of its starting key bytes.
         */
        private val STRING_SHIFTS = intArrayOf(
            235, 251, 47, 96, 188, 226, 137, 120, 97, 141,
            77, 198, 87, 26, 95, 239, 166, 134, 149, 35,
            168, 79, 131, 147, 145, 15, 11, 58, 176, 152,
            153, 55, 175, 68, 20, 88, 142, 154, 227, 18,
            84, 133, 25, 56, 81, 237, 203, 200, 177, 146,
            23, 29, 57, 1, 0, 102, 173, 83, 174, 53,
            229, 104, 192, 89, 207, 165, 185, 82, 121, 46,
            51, 24, 217, 245, 132, 22, 253, 16, 209, 86,
            252, 30, 69, 103, 179, 110, 241, 135, 62, 196,
            45, 246, 161, 244, 232, 138, 101, 93, 32, 50,
            39, 222, 228, 14, 63, 214, 150, 199, 148, 7,
            3, 167, 219, 182, 49, 184, 38, 221, 157, 8,
            52, 107, 98, 197, 231, 230, 67, 242, 178, 160,
            60, 125, 43, 4, 164, 65, 117, 12, 122, 41,
            216, 225, 2, 202, 42, 238, 211, 19, 195, 128,
            189, 106, 220, 31, 94, 194, 240, 201, 48, 54,
            162, 183, 155, 139, 151, 234, 206, 250, 59, 13,
            92, 124, 180, 21, 105, 108, 27, 163, 40, 136,
            111, 74, 255, 210, 205, 186, 129, 66, 118, 140,
            126, 130, 115, 170, 119, 37, 17, 169, 215, 254,
            44, 90, 127, 61, 143, 64, 99, 9, 71, 233,
            10, 248, 80, 191, 247, 213, 116, 236, 112, 72,
            190, 224, 159, 212, 109, 70, 223, 33, 218, 204,
            114, 249, 73, 243, 123, 76, 156, 113, 158, 34,
            91, 172, 181, 28, 75, 193, 208, 78, 5, 85,
            171, 187, 6, 36, 100, 144
        )

        /**
         * Filled once by the companion init and never changed afterwards; decryptedStrings is a
         * lazily filled cache indexed by the same slot numbers.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            // Splits two packed chunks into length-prefixed segments and unmasks each segment
            val table = arrayOfNulls<String>(34)
            var count = 0
            var chunk = ""
            // The first segment of the first chunk is 8 characters long and is unmasked with key
            // 56; the second chunk starts at 16 characters with key 54.
            var segmentLength = 8
            var segmentKey = 56
            var position = -1
            var secondChunk = false
            while (true) {
                // position starts at -1, so the first increment lands on 0; on later passes the
                // increment skips the length character read below.
                position++
                val segment = chunk.substring(position, position + segmentLength).toCharArray()
                for (index in segment.indices) {
                    // Each character is xored with segmentKey xor SEGMENT_KEYS[index % 7]; for
                    // example, with key 56 the character at index 8 uses SEGMENT_KEYS[1] = 10, so
                    // its mask is 56 xor 10 = 50.
                    segment[index] = (segment[index].code xor (segmentKey xor SEGMENT_KEYS[index % 7])).toChar()
                }
                // The table has 34 slots, so both chunks together must yield at most 34 segments
                // or this store goes out of bounds.
                table[count++] = String(segment).intern()
                position += segmentLength
                if (position < chunk.length) {
                    // The character right after a segment gives the length of the next segment, so
                    // segments of any length up to 65535 can follow one another.
                    segmentLength = chunk[position].code
                    continue
                }
                // After the second chunk runs out, the loop ends; after the first, state is reset
                // for the second.
                if (secondChunk) break
                secondChunk = true
                chunk = ""
                segmentLength = 16
                segmentKey = 54
                position = -1
            }
            encryptedStrings = table
            decryptedStrings = arrayOfNulls(34)
        }

        private val logger = logger<SshAgentForwarder>()
        /**
         * Chosen once per class load and shared by every forwarder; on an OS that is neither Unix
         * nor Windows, class initialisation fails through error.
         */
        val ipcFactory: SshAgentIpcFactory = when {
            SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
            SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
            else -> error(decryptString(-1674157110 - -24196, 1674157110 - 9543, 65903652338022L.toInt()))
        }

        /**
         * Results are cached per slot, so each string is decoded at most once per slot while
         * decryptedStrings still holds it. Even and odd positions use separate 8-bit keys. Each
         * key starts from one byte of key xor seed, minus the shift, wrapped into 0..255. For
         * example, a low byte of 10 with a shift of 30 gives -20 + 256 = 236.
         */
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            // The slot is masked to 16 bits and used directly as an array index, so callers' three
            // arguments must combine to a value below 34.
            val slot = (index xor seed xor 0xffffbb09.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                val shift = STRING_SHIFTS[chars[0].code and 0xff]
                val mixedKey = key xor seed
                var evenKey = (mixedKey and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // This rotates the 8-bit key right by 3, then xors it with the decoded
                        // character. For example, a key of 9 rotates to (1 or 288) and 0xff = 33
                        // before the xor.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }

    init {
        // Close failures are logged and not thrown. Because close reads agentIpc, this also
        // creates the endpoint if nothing has touched it yet.
        lifetime.onTermination { runCatching { close() }.getOrLogException(logger) }
    }

    /**
     * This variable contains an IPC key or autogenerate an IPC key if not received already.
     * An IPC key is a (path of) socket; Its type depends on the OS:
     * - Unix domain socket on Unix;
     * - Named pipe on Windows;
     */
    val ipcKey: String by lazy {
        // An existing reused key is never taken over; a new one is generated instead.
        if (ipcKeyToReuse == null || ipcFactory.exists(ipcKeyToReuse)) ipcFactory.generateKey()
        else ipcKeyToReuse
    }

    /**
     * Created on first access, which can come from the forwarding thread, from close, or from the
     * test getter.
     */
    private val agentIpc by lazy {
        ipcFactory.create(ipcKey)
    }

    @get:TestOnly
    val sshAgentIpc get() = agentIpc

    /**
     * Completed by the forwarding thread once the endpoint opens, or completed with an error if
     * startup throws. A later completeExceptionally after a successful start has no effect on a
     * deferred that is already complete.
     */
    private val agentStarted = CompletableDeferred<Unit>()

    /**
     * Created unstarted and started only by start. As a daemon thread it does not keep the JVM
     * alive. Anything that escapes startForwarding is logged here.
     */
    private val forwardingThread = thread(
        start = false,
        isDaemon = true,
        name = decryptString(1664589000 - (-3755).toChar().code, 1664457930 + (-2100).toChar().code, 40439747514488L.toInt())
    ) {
        try {
            startForwarding()
        }
        catch (ex: Throwable) {
            logger.error(
                decryptString(1158396660 + (-28251).toChar().code, -1158396660 + -(-29028).toChar().code, 127877197854607L.toInt()),
                ex
            )
        }
    }

    private fun startForwarding() {
        val stringSeed = 12239382047030L.toInt()
        try {
            agentIpc.open()

            // Signalled only after open succeeds, so start returns to its caller once clients can
            // connect.
            agentStarted.complete(Unit)
            logger.info(decryptString(1274786820 - 25032, -1274786820 - -(-20900).toChar().code, stringSeed))

            // Also stops when the lifetime ends or the endpoint reports that it is closed.
            while (lifetime.isAlive && agentIpc.isOpen) {
                try {
                    // Clients are served one after another; use closes each connection's streams
                    // once its session ends.
                    agentIpc.accept().use { connection ->
                        logger.info(decryptString(1274786820 - 25033, -1274786820 - -(-26905).toChar().code, stringSeed))
                        try {
                            processAcceptedIPC(connection)
                        } catch (closedChannelException: ClosedChannelException) {
                            // Rethrown so that the outer catch stops the accept loop; any other
                            // error ends only this client's session, and the loop goes on to
                            // accept the next one.
                            throw closedChannelException
                        } catch (e: Throwable) {
                            logger.error(
                                decryptString(1274786820 - 25034, 1274786820 - (-32425).toChar().code, stringSeed),
                                e
                            )
                        }
                    }
                } catch (ccex: ClosedChannelException) { //Connection is closed; Finish forwarding.
                    logger.info(
                        decryptString(1274786820 - 25035, 1274786820 - (-29489).toChar().code, stringSeed) + agentIpc.key +
                            decryptString(1274786820 - 25036, 1274786820 - 25231, stringSeed) + ccex.message
                    )
                    break //The connection is closed; It's terminal for the forwarding loop
                }
            }
        } catch (ioe: IOException) {
            // Fails start's await with the same exception, so the caller sees why the endpoint
            // could not open.
            agentStarted.completeExceptionally(ioe)
            logger.error(
                decryptString(1274786820 - 25040, -1274786820 - -(-19496).toChar().code, stringSeed),
                ioe
            )
        } catch (e: Throwable) {
            agentStarted.completeExceptionally(e)
            logger.error(
                decryptString(1274786820 - 25044, -1274786820 - -16397, stringSeed),
                e
            )
        } finally {
            // Runs on every exit path. The endpoint is closed first, its key is logged, and then
            // cleanup runs; a cleanup failure is only warned about.
            try {
                agentIpc.close()
            } catch (ioe: IOException) {
                logger.error(decryptString(1274786820 - 25041, -1274786820 - -(-23001).toChar().code, stringSeed), ioe)
            }

            val keyForLogs = agentIpc.key
            logger.trace(decryptString(1274786820 - 25042, 1274786820 - (-19632).toChar().code, stringSeed) + keyForLogs)

            try {
                agentIpc.cleanup()
            } catch (e: Throwable) {
                logger.warn(decryptString(1274786820 - 25043, -1274786820 - -24843, stringSeed) + e.message)
            }
        }
    }

    private fun processAcceptedIPC(acceptedIpc: SshAgentIpc.Streams) {
        val stringSeed = 50134293777639L.toInt()
        // Both wrappers close the connection's streams when the session ends, whichever way it
        // ends.
        DataInputStream(acceptedIpc.inputStream).use { incomingMessagesReader ->
            DataOutputStream(acceptedIpc.outputStream).use { responseStream ->
                try {
                    while (true) {
                        /*
                                    Message format:
                                    uint32    message length
                                    byte      message type
                                    byte[n]   message contents
                                */
                        val packageLength = incomingMessagesReader.readInt()

                        // Every message has the same frame: a big-endian uint32 length followed by
                        // that many bytes, as readInt and readNBytes read them.
                        logger.trace { decryptString(859425990 + 27448, -859425990 + -(-32550).toChar().code, stringSeed) + packageLength }

                        // A truncated body gives fewer bytes, and parsing it then hits
                        // EOFException. A negative length makes readNBytes throw. Both cases end
                        // the session through the catches below.
                        val msgByteArr = incomingMessagesReader.readNBytes(packageLength)
                        DataInputStream(ByteArrayInputStream(msgByteArr)).use { incomingMessageStream ->
                            processIncomingMessage(incomingMessageStream, responseStream)
                        }
                    }
                } catch (e: EOFException) {
                    // EOF ends the session normally, for example when the client disconnects
                    // between messages.
                    logger.info(decryptString(859425990 + 27449, 859425990 + 24999, stringSeed))
                } catch (ignored: ClosedChannelException) {
                    logger.info(decryptString(859425990 + 27446, 859425990 + (-21138).toChar().code, stringSeed))
                    // Passed on so that startForwarding stops accepting clients.
                    throw ignored
                } catch (e: Throwable) {
                    logger.error(decryptString(859425990 + 27447, 859425990 + 20646, stringSeed), e)
                }
            }
        }
    }

    private fun processIncomingMessage(
        incomingMessageStream: DataInputStream,
        dataOutputStream: DataOutputStream
    ) {
        val stringSeed = 68692007677985L.toInt()
        val msgType = incomingMessageStream.readByte()
        // The reply is built in memory first, so its length can be written ahead of it at the end.
        val rawResponseStream = ByteArrayOutputStream()
        val dataResponseStream = DataOutputStream(rawResponseStream)

        when (msgType) {
            SSH_AGENTC_EXTENSION.value -> {
                logger.trace { decryptString(1699322550 - (-12422).toChar().code, 1699322550 - (-9130).toChar().code, stringSeed) }
                // Every extension is answered with a failure byte, whatever its name.
                val extensionName = incomingMessageStream.readUTF() //UTF-string

                logger.trace { decryptString(1699322550 - (-12423).toChar().code, 1699322550 - (-5519).toChar().code, stringSeed) + extensionName }
                dataResponseStream.writeByte(SSH_AGENT_FAILURE.value.toInt())
            }

            SSH_AGENTC_REQUEST_IDENTITIES.value -> {
                logger.trace { decryptString(1699322550 - (-12424).toChar().code, -1699322550 - -(-13304).toChar().code, stringSeed) }
                // If the remote call fails, the list falls back to empty, so the client gets an
                // identities answer with count 0 rather than a failure reply.
                val fingerprints: List<SshKeyIdentity> = try {
                    sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.getRequesterProcessInfo()))
                } catch (ex: Throwable) {
                    logger.warn(decryptString(1699322550 - (-12425).toChar().code, -1699322550 - -(-20899).toChar().code, stringSeed), ex)
                    listOf()
                }

                logger.trace { decryptString(1699322550 - (-12410).toChar().code, -1699322550 - -(-14645).toChar().code, stringSeed) }
                dataResponseStream.writeByte(SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
                dataResponseStream.writeInt(fingerprints.size)

                // Each key is written as a uint32 length plus the blob, then a uint32 length plus
                // the comment. A 51-byte blob with a 4-byte comment takes 4 + 51 + 4 + 4 = 63
                // bytes, on top of the 1 type byte and the 4-byte count.
                for ((keyBlob: ByteArray, keyComment: ByteArray) in fingerprints) {
                    dataResponseStream.writeInt(keyBlob.size)
                    dataResponseStream.write(keyBlob)
                    dataResponseStream.writeInt(keyComment.size)
                    dataResponseStream.write(keyComment)
                }
            }

            SSH_AGENTC_SIGN_REQUEST.value -> {
                logger.trace { decryptString(1699322550 - (-12411).toChar().code, 1699322550 - (-14352).toChar().code, stringSeed) }
                // The fields are read in wire order: key blob, data to sign, flags. toUInt keeps
                // the bits, so -1 becomes 4294967295. An exception thrown by sign is not caught
                // here, so it ends the client's session in processAcceptedIPC.
                val keyLen = incomingMessageStream.readInt()
                val keyBlob = incomingMessageStream.readNBytes(keyLen)
                val signLen = incomingMessageStream.readInt()
                val signPayload = incomingMessageStream.readNBytes(signLen)
                val flags = incomingMessageStream.readInt()
                val resp = sshRemoteAgentProxy.sign(
                    SignRequestArg(
                        keyBlob = keyBlob,
                        signPayload = signPayload,
                        flags = flags.toUInt(),
                        agentIpc.getRequesterProcessInfo(),
                        null
                    )
                )

                logger.trace { decryptString(1699322550 - (-12412).toChar().code, 1699322550 - (-25001).toChar().code, stringSeed) }
                // A result of any other type writes nothing, which leaves the reply body empty.
                when (resp) {
                    is SuccessSignRequestResult -> {
                        logger.trace { decryptString(1699322550 - (-12413).toChar().code, -1699191480 + -(-175).toChar().code, stringSeed) }
                        dataResponseStream.writeByte(SSH_AGENT_SIGN_RESPONSE.value.toInt())
                        dataResponseStream.writeInt(resp.signature.size)
                        dataResponseStream.write(resp.signature)
                    }

                    is FailureSignRequestResult -> {
                        logger.trace { decryptString(1699322550 - (-12414).toChar().code, -1699322550 - -(-13010).toChar().code, stringSeed) }
                        dataResponseStream.writeByte(SSH_AGENT_FAILURE.value.toInt())
                    }
                }
            }

            else -> logger.trace { decryptString(1699322550 - (-12415).toChar().code, -1699322550 - -(-15577).toChar().code, stringSeed) + msgType }
        }

        // A one-byte failure reply goes out as the 4-byte length 1 followed by that byte, 5 bytes
        // in all.
        val rawResponse = rawResponseStream.toByteArray()
        dataOutputStream.writeInt(rawResponse.size)
        dataOutputStream.write(rawResponse)
    }


    suspend fun start() {
        val stringSeed = 15935537373653L.toInt()
        // Throws IllegalArgumentException while the thread is running. A thread that has already
        // finished cannot be started again, and Thread.start would throw for it.
        require(!forwardingThread.isAlive) {
            decryptString(-1208727540 - -(-27978).toChar().code, -1208727540 - -30274, stringSeed)
        }
        forwardingThread.start()
        // Suspends until the endpoint has opened; if startup failed, await rethrows that failure.
        agentStarted.await()
    }

    /**
     * `join` semantics - waits for thread termination.
     */
    fun waitFor(timeoutMs: Long) {
        // Returns after the timeout even if the thread is still running; a timeout of 0 waits with
        // no limit, as Thread.join does.
        forwardingThread.join(timeoutMs)
    }

    /**
     * Reports whether the forwarding thread is running, not whether the lifetime is alive.
     */
    val isAlive: Boolean get() = forwardingThread.isAlive

    @Throws(IOException::class)
    fun close() {
        // Also creates the endpoint if it was never touched; once it is closed, the forwarding
        // loop stops on its next isOpen check or closed-channel failure.
        agentIpc.close()
    }
}
