/*
 * Moves files between this side and the peer over an rd protocol model, either streaming a local
 * file out or writing incoming bytes to a temp file. Callers register a pending request with
 * sendFileAsync or receiveFileAsync, which keeps a future in one of two concurrent maps. When
 * transmissionModel.sessions gains an entry for that request, the view in init takes the pending
 * entry out and starts the matching send or receive handler, whose lifetime ends when the session
 * entry is removed. The experimentalMode flag picks the scheme. The default scheme sends one chunk
 * per ack and marks the end with eof true. The experimental scheme streams packets on a
 * single-thread scheduler, throttled by acknowledged byte counts, and marks the end with an empty
 * chunk.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.remoteDev.util.onTerminationOrNowSafe
import com.jetbrains.rd.framework.protocolOrThrow
import com.jetbrains.rd.ide.model.FileTransmissionChunk
import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.FileTransmissionSession
import com.jetbrains.rd.platform.protocol.asRdDispatcher
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ExecutionOrder
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rd.util.threading.asRdScheduler
import com.jetbrains.rdserver.clipboard.sanitiseRemoteFileNameSegment
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.future.await

/**
 * Sessions are viewed for the whole of lifetime, and fetchFile's remote calls are also bound to
 * it.
 */
class FileTransmissionHandler(private val lifetime: Lifetime, private val transmissionModel: FileTransmissionModel) : FileTransmission {
  /**
   * Receive futures waiting for their session to appear; the session view removes an entry when it
   * starts handling it, and so does cleanUpTransmissionMetadata.
   */
  private val filesToReceive = ConcurrentHashMap<FileTransmissionRequest, CompletableFuture<File>>()
  /**
   * File and completion future per outgoing request; sendFileAsync only records the pair and does
   * not add the session that starts the sending.
   */
  private val filesToSend = ConcurrentHashMap<FileTransmissionRequest, Pair<File, CompletableFuture<Unit>>>()

  /**
   * Core size 0 with a one-minute keep-alive lets the single thread exit when idle, and the queue
   * is unbounded; Sequential order keeps packet reads and chunk writes in submission order. The
   * pool is only built on first use by an experimental handler.
   */
  private val ioScheduler by lazy {
    ThreadPoolExecutor(0, 1, 1, TimeUnit.MINUTES, LinkedBlockingQueue<Runnable>()).asRdScheduler(ExecutionOrder.Sequential)
  }

  init {
    // The view runs for each session entry, and sessionLt ends when that entry is removed, which
    // is how removing a session stops its handler and closes its streams.
    transmissionModel.sessions.view(lifetime) { sessionLt, request, session ->

      val receivable = filesToReceive.remove(request)
      if (receivable != null) {
        if (isExperimentalMode) handleReceiveExperimental(sessionLt, session, request, receivable)
        else handleReceive(sessionLt, session, request, receivable)
        return@view
      }

      val sendable = filesToSend.remove(request)
      if (sendable != null) {
        if (isExperimentalMode) handleSendExperimental(sessionLt, session, sendable.first, sendable.second)
        else handleSend(sessionLt, session, request, sendable.first, sendable.second)
        return@view
      }

      // A session with no pending entry on this side is only logged, with its name and uuid; the
      // session itself is not removed.
      val seed = 32311152003690L.toInt()
      LOG.error(decryptString(-113047700, 113048736, seed) + request.name + decryptString(-113047697, 113048685, seed) + request.uuid)
    }
  }

  /**
   * An unset property counts as false, selecting the default scheme.
   */
  private val isExperimentalMode get() = transmissionModel.experimentalMode.valueOrNull ?: false

  /**
   * Default scheme's read size: the KB value is clamped to 1..1024, so the default 512 gives
   * 524288 bytes and a value of 2000 gives 1048576.
   */
  private val chunkSize get() = (transmissionModel.chunkSizeKB.valueOrNull ?: 512).coerceIn(1..1024) * 1024

  /**
   * Experimental packet size; the default 16 KB gives 16384 bytes per read.
   */
  private val packetSize get() = (transmissionModel.packetSizeKB.valueOrNull ?: 16).coerceIn(1..1024) * 1024

  /**
   * Unacknowledged-byte window, clamped to 128 KB..16 MB and kept as Long; the default gives
   * 1048576, and a configured 50 becomes 128, giving 131072.
   */
  private val ackSize get() = (transmissionModel.ackSizeKB.valueOrNull ?: 1024).coerceIn(128..16384) * 1024L

  override fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> {
    val seed = 58486733099565L.toInt()
    LOG.info(decryptString(2131533620, -2131550430, seed) + request.name + " " + request.uuid +
             decryptString(2131533621, 2131538934, seed) + file + decryptString(2131533626, -2131545089, seed))
    val future = CompletableFuture<Unit>()
    // handleAsync only logs the outcome on the default async executor; the future it returns is
    // dropped, so callers get the original future unchanged.
    future.handleAsync { _, exception ->
      val callbackSeed = 112750435307836L.toInt()
      if (exception != null) {
        LOG.warn(decryptString(1046141957, 1046122633, callbackSeed) + request.name + " " + request.uuid +
                 decryptString(1046141956, -1046148183, callbackSeed) + exception.message, exception)
      } else {
        LOG.info(decryptString(1046141963, -1046124126, callbackSeed) + request.name + " " + request.uuid +
                 decryptString(1046141962, -1046150139, callbackSeed))
      }
    }
    // Registering the same request again replaces the pair, and the replaced future is then not
    // completed by this class.
    filesToSend[request] = file to future
    return future
  }

  override fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File> {
    val seed = 89731649422673L.toInt()
    LOG.info(decryptString(-1192687548, 1192661990, seed) + request.name + decryptString(-1192687547, 1192661616, seed))
    val future = CompletableFuture<File>()
    future.handleAsync { _, exception ->
      val callbackSeed = 36341586427444L.toInt()
      if (exception != null) {
        LOG.warn(decryptString(-1868123391, -1868106093, callbackSeed) + request.name + " " + request.uuid +
                 decryptString(-1868123392, 1868118843, callbackSeed) + exception.message, exception)
      } else {
        LOG.info(decryptString(-1868123385, -1868111036, callbackSeed) + request.name + " " + request.uuid)
      }
    }
    // invokeOrQueue runs at once when already on the protocol scheduler, otherwise later; the
    // future is returned before that happens.
    transmissionModel.protocolOrThrow.scheduler.invokeOrQueue {
      // The future has to be in the map before the session is added, because adding the session
      // fires the view, which looks the future up right away.
      filesToReceive[request] = future
      transmissionModel.sessions[request] = FileTransmissionSession()
    }
    return future
  }

  /**
   * Cancellation of the awaited future or the coroutine is turned into a null result after
   * removing the session and the pending future.
   */
  @Suppress("unused")
  suspend fun receiveFileAsyncCancellable(request: FileTransmissionRequest): File? {
    return try {
      receiveFileAsync(request).await()
    }
    catch (e: CancellationException) {
      cleanUpTransmissionMetadata(request)
      null
    }
  }

  /**
   * The remote call returns the request to receive under, or null if the other side has nothing to
   * send for that path.
   */
  override suspend fun fetchFile(remoteFileSystemIndependentPath: String): File? {
    val seed = 16726348455645L.toInt()
    val request = transmissionModel.fetchFile.startSuspending(lifetime, remoteFileSystemIndependentPath)
    if (request == null) {
      thisLogger().warn(decryptString(-1745808432, -1745806417, seed) + remoteFileSystemIndependentPath +
                        decryptString(-1745808431, -1745797148, seed))
      return null
    }
    // Success and failure both remove the session metadata; any failure is logged at debug level
    // and yields null.
    return runCatching {
      receiveFileAsync(request).await()
    }.onFailure { e ->
      thisLogger().debug(decryptString(-1745808436, -1745791783, seed) + remoteFileSystemIndependentPath, e)
      cleanUpTransmissionMetadata(request)
    }.onSuccess { file ->
      thisLogger().debug(decryptString(-1745808430, 1745796730, seed) + remoteFileSystemIndependentPath +
                         decryptString(-1745808429, 1745804629, seed) + file)
      cleanUpTransmissionMetadata(request)
    }.getOrNull()
  }

  /**
   * Removing the session ends its lifetime, which runs the receive handler's termination steps;
   * the map removal also covers a request whose session has not been picked up yet.
   */
  private fun cleanUpTransmissionMetadata(request: FileTransmissionRequest) {
    transmissionModel.protocolOrThrow.scheduler.invokeOrQueue {
      transmissionModel.sessions.remove(request)
    }
    filesToReceive.remove(request)
  }

  /**
   * queue rather than invokeOrQueue defers the removal even on the protocol thread, so the
   * session's lifetime is not ended from inside the handler that asked for it.
   */
  private fun terminateSession(request: FileTransmissionRequest) {
    transmissionModel.protocolOrThrow.scheduler.queue {
      transmissionModel.sessions.remove(request)
    }
  }

  // Experimental methods

  private inline fun <R> catchIOExceptionAndTerminateSession(session: FileTransmissionSession,
                                                             onFileSent: CompletableFuture<Unit>,
                                                             block: () -> R): R? {
    // Sender-side guard for the experimental scheme: only IOException is caught. It tells the
    // receiver through an empty chunk carrying the error text, which the receiver treats as the
    // end, fails the send future and returns null. Other exceptions propagate.
    return try {
      block.invoke()
    }
    catch (e: IOException) {
      session.chunk.fire(FileTransmissionChunk(ByteArray(0), false, e.toString()))
      onFileSent.completeExceptionally(e)
      null
    }
  }

  /**
   * Receiver-side guard: on IOException it queues session removal and fails the receive future,
   * without sending anything to the peer.
   */
  private inline fun <R> catchAndReportFailure(
    onFileReceived: CompletableFuture<File>, request: FileTransmissionRequest, block: () -> R): R? {
    return try {
      block.invoke()
    }
    catch (e: IOException) {
      terminateSession(request)
      onFileReceived.completeExceptionally(e)
      null
    }
  }

  private fun handleSendExperimental(
    sessionLt: Lifetime, session: FileTransmissionSession, fileToSend: File, onFileSent: CompletableFuture<Unit>) {
    // The stream is closed when the session lifetime ends, whether sending finished or not.
    val stream = catchIOExceptionAndTerminateSession(session, onFileSent) { FileInputStream(fileToSend) } ?: return
    sessionLt.onTermination(stream)
    val buffer = ByteArray(packetSize)
    // Refs act as mutable boxes shared by the ack listener and the send loop.
    val sentLength = Ref.LongRef()
    val ackPending = Ref.BooleanRef()
    // The listener only restarts sending when the loop stopped to wait for acks; while the loop is
    // running it keeps going by itself, so two loops never run side by side.
    session.ackLength.advise(sessionLt) {
      if (ackPending.element) {
        sendPacketIfPossible(ackPending, sentLength, session, stream, buffer, onFileSent)
      }
    }
    sendPacketIfPossible(ackPending, sentLength, session, stream, buffer, onFileSent)
  }

  private fun sendPacketIfPossible(
    ackPending: Ref.BooleanRef,
    sentLength: Ref.LongRef,
    session: FileTransmissionSession,
    inputStream: FileInputStream,
    buffer: ByteArray,
    onFileSent: CompletableFuture<Unit>
  ) {
    // The window rule: with ackSize 1048576, sent 1500000 and acked 400000, the gap 1100000
    // exceeds the window, so sending pauses until an ack narrows it.
    ackPending.element = sentLength.element - session.ackLength.valueOrDefault(0L) > ackSize
    if (!ackPending.element) {
      // The read and fire happen on the io thread; the next window check is handed to the Swing
      // event thread via invokeLater.
      ioScheduler.queue {
        if (sendPacket(inputStream, buffer, session, onFileSent, sentLength)) {
          SwingUtilities.invokeLater {
            sendPacketIfPossible(ackPending, sentLength, session, inputStream, buffer, onFileSent)
          }
        }
        else {
          // sendPacket returns false both at end of file and after an IOException, and in both
          // cases the stream is closed here.
          inputStream.logClose(decryptString(1145678342, 1145688091, 60729691891463L.toInt()))
        }
      }
    }
  }

  /**
   * Returns true while data remains. At end of file it sends an empty chunk with eof false and no
   * error, which the experimental receiver reads as the end marker, and then completes the send
   * future.
   */
  private fun sendPacket(inputStream: FileInputStream,
                         buffer: ByteArray,
                         session: FileTransmissionSession,
                         onFileSent: CompletableFuture<Unit>,
                         sentLength: Ref.LongRef,
  ): Boolean = catchIOExceptionAndTerminateSession(session, onFileSent) {
    val length = inputStream.read(buffer)
    if (length < 0) {
      session.chunk.fire(FileTransmissionChunk(ByteArray(0), false, null))
      onFileSent.complete(Unit)
      return@catchIOExceptionAndTerminateSession false
    }
    // copyOf(length) hands the chunk its own array, since the same buffer is reused for the next
    // read.
    session.chunk.fire(FileTransmissionChunk(buffer.copyOf(length), false, null))
    sentLength.element += length
    true
  } ?: false

  private fun handleReceiveExperimental(
    sessionLt: Lifetime, session: FileTransmissionSession, request: FileTransmissionRequest, onFileReceived: CompletableFuture<File>) {
    val receivedFile =
      catchAndReportFailure(onFileReceived, request) {
        // The third argument to createTempFile marks the file for deletion on JVM exit.
        FileUtil.createTempFile(sanitiseFileName(request.name), decryptString(-1375609252, 1375608547, 72320034935661L.toInt()), true)
      } ?: return

    val stream: FileOutputStream = catchAndReportFailure(onFileReceived, request) { receivedFile.outputStream() } ?: return

    val receivedLength = Ref.LongRef()
    // Chunks are processed on the sequential io scheduler, so writes land in arrival order; an
    // empty chunk marks the end.
    session.chunk.adviseOn(sessionLt, ioScheduler) {
      val seed = 110914306619236L.toInt()
      if (it.bytes.isEmpty()) {
        //close the stream
        catchAndReportFailure(onFileReceived, request) { stream.close() } ?: return@adviseOn
        terminateSession(request)
        val error = it.error
        if (error == null) onFileReceived.complete(receivedFile)
        else {
          // A chunk carrying an error means the sender failed, so the partial temp file is deleted
          // and the future fails with that error text.
          receivedFile.logDelete(decryptString(-1071154587, -1071185800, seed))
          onFileReceived.completeExceptionally(IllegalStateException(decryptString(-1071154613, 1071176635, seed) + error))
        }
      }
      else {
        catchAndReportFailure(onFileReceived, request) { stream.write(it.bytes) } ?: return@adviseOn
        receivedLength.element += it.bytes.size
        // Acknowledges each time half a window has arrived past the last ack: with ackSize 1048576
        // and 16 KB packets, an ack goes out every 32 packets, well before the sender's limit is
        // reached.
        if (receivedLength.element - session.ackLength.valueOrDefault(0L) >= ackSize / 2) {
          session.ackLength.set(receivedLength.element)
        }
      }
    }
  }

  private fun handleSend(sessionLt: Lifetime,
                         session: FileTransmissionSession,
                         request: FileTransmissionRequest,
                         fileToSend: File,
                         onFileSent: CompletableFuture<Unit>) {
    // The failure lambda is empty because no stream exists to close if opening failed.
    val stream: FileInputStream =
      catchAndTerminateSession(session, onFileSent, {
        FileInputStream(fileToSend).also { sessionLt.onTermination(it) }
      }, {}) ?: return
    val buffer = ByteArray(chunkSize)
    // The first chunk is sent without waiting for an ack.
    val sendResult = sendNext(stream, buffer, session, onFileSent)
    if (sendResult) {  // further chunks are sent on each ack
      session.ack.advise(sessionLt) {
        sendNext(stream, buffer, session, onFileSent)
      }
    }
    sessionLt.onTermination {
      val seed = 52995156945690L.toInt()
      LOG.debug(decryptString(444524069, -444524778, seed) + request + decryptString(444524068, 444520547, seed) + fileToSend)
    }
  }

  /**
   * Returns false at end of file or after a failure. At end of file it sends an empty chunk with
   * eof true, closes the stream and completes the send future.
   */
  private fun sendNext(stream: FileInputStream,
                       buffer: ByteArray,
                       session: FileTransmissionSession,
                       onFileSent: CompletableFuture<Unit>): Boolean =
    catchAndTerminateSession(session, onFileSent, {
      val length = stream.read(buffer)
      if (length < 0) {
        session.chunk.fire(FileTransmissionChunk(ByteArray(0), true, null))
        stream.logClose(decryptString(-1758833012, -1758832073, 128971036793743L.toInt()))
        onFileSent.complete(Unit)
        return@catchAndTerminateSession false
      }
      session.chunk.fire(FileTransmissionChunk(buffer.copyOf(length), false, null))
      true
    }, {
      stream.logClose(decryptString(1661937961, 1661948724, 70379967145000L.toInt()))
    }) ?: false

  /**
   * Default-scheme guard: it catches every Throwable, closes via closeStream and sends an eof
   * chunk whose error starts with the exception class name. It then fails the send future and
   * returns null.
   */
  private inline fun <R> catchAndTerminateSession(session: FileTransmissionSession,
                                                  onFileSent: CompletableFuture<Unit>,
                                                  block: () -> R,
                                                  closeStream: () -> Unit): R? {
    return try {
      block.invoke()
    }
    catch (e: Throwable) {
      closeStream.invoke()
      session.chunk.fire(FileTransmissionChunk(ByteArray(0), true,
                                               e.javaClass.name + decryptString(878053796, 878074985, 38172791260320L.toInt()) + e.message))
      onFileSent.completeExceptionally(e)
      null
    }
  }

  /**
   * Unlike the experimental receiver, temp file creation failures here are not caught and
   * propagate out of the session view.
   */
  private fun handleReceive(
    sessionLt: Lifetime, session: FileTransmissionSession, request: FileTransmissionRequest, onFileReceived: CompletableFuture<File>) {
    val tempFile = FileUtil.createTempFile(sanitiseFileName(request.name),
                                           decryptString(358394541, -358398459, 62272372434864L.toInt()), true)
    val stream = tempFile.outputStream()
    // Chunk handlers run on the protocol dispatcher's background scheduler.
    session.chunk.adviseOn(sessionLt, session.protocolOrThrow.scheduler.asRdDispatcher.backgroundScheduler) { chunk ->

      stream.write(chunk.bytes)

      if (chunk.eof) {
        val seed = 93089082055822L.toInt()
        val error = chunk.error
        LOG.debug(decryptString(39113138, -39092658, seed) + error)
        // The future completes before the stream is closed; closing happens when the session
        // removal below ends sessionLt.
        if (error == null) onFileReceived.complete(tempFile)
        else {
          CompletableFuture.runAsync { tempFile.logDelete(decryptString(342877216, 342859325, 48537082538273L.toInt())) }
          onFileReceived.completeExceptionally(IllegalStateException(decryptString(39113141, 39119846, seed) + error))
        }
        transmissionModel.protocolOrThrow.scheduler.invokeOrQueue {
          transmissionModel.sessions.remove(request)
        }
      }
      else {
        // Each ack asks the sender for its next chunk, pacing the transfer one chunk at a time.
        session.ack.fire(Unit)
      }

    }
    // If the lifetime has already ended, this runs immediately. Completing with
    // CancellationException only takes effect when no result was set yet, so a session removed
    // before eof cancels the receive.
    sessionLt.onTerminationOrNowSafe {
      val seed = 110888732566575L.toInt()
      LOG.debug(decryptString(-1266915051, -1266912508, seed) + request)
      stream.logClose(decryptString(-1266915026, -1266937037, seed))
      onFileReceived.completeExceptionally(CancellationException())
    }
  }

  /**
   * The dot is not re-added: the result is the sanitised base name directly followed by the
   * sanitised extension. It is used only as a temp file prefix.
   */
  private fun sanitiseFileName(receivedFileName: String): String {
    val filePrefix = FileUtilRt.getNameWithoutExtension(receivedFileName)
    val fileExt = FileUtilRt.getExtension(receivedFileName)
    return filePrefix.sanitiseRemoteFileNameSegment() + fileExt.sanitiseRemoteFileNameSegment()
  }

  /**
   * Close failures are logged instead of thrown so cleanup can continue.
   */
  private fun Closeable.logClose(messagePrefix: String) = runCatchingLogError(messagePrefix) { close() }

  /**
   * File.delete reports failure by returning false rather than throwing, and that result is
   * ignored, so only thrown errors reach the log.
   */
  private fun File.logDelete(messagePrefix: String) = runCatchingLogError(messagePrefix) { delete() }

  private fun runCatchingLogError(messagePrefix: String, block: () -> Unit) {
    try {
      block.invoke()
    }
    catch (t: Throwable) {
      RdDefaultErrorLoggerHolder.defaultErrorLogger.error(messagePrefix + "${t.javaClass.name} ${t.message}", t)
    }
  }

  companion object {
    /**
     * Seven values, cycled by character index while the table in init is built.
     */
    private val partKeys = intArrayOf(93, 104, 88, 105, 68, 111, 13)

    /**
     * A 256-entry table indexed by the low byte of a string's first character to get its shift in
     * decryptString.
     */
    private val byteKeys = intArrayOf(
      251, 36, 145, 14, 190, 155, 39, 192, 122, 45, 107, 113, 168, 23, 250, 143,
      73, 135, 161, 254, 63, 46, 134, 55, 67, 31, 238, 171, 9, 149, 13, 157,
      140, 27, 189, 214, 138, 117, 3, 200, 121, 246, 253, 206, 234, 12, 43, 76,
      111, 88, 93, 128, 115, 249, 172, 207, 64, 210, 11, 183, 213, 222, 169, 37,
      71, 142, 194, 216, 133, 205, 114, 116, 66, 18, 193, 49, 160, 154, 230, 203,
      5, 0, 17, 204, 152, 185, 70, 77, 110, 130, 209, 229, 108, 99, 30, 120,
      81, 228, 233, 221, 100, 57, 218, 241, 69, 16, 101, 85, 136, 124, 131, 92,
      159, 174, 212, 21, 217, 28, 237, 56, 252, 48, 51, 148, 139, 201, 146, 202,
      52, 243, 151, 106, 61, 242, 96, 127, 89, 231, 2, 177, 197, 94, 87, 215,
      195, 40, 60, 42, 79, 245, 6, 112, 125, 236, 24, 62, 225, 98, 180, 102,
      44, 109, 103, 141, 105, 158, 167, 32, 173, 219, 191, 10, 165, 80, 156, 181,
      29, 86, 34, 182, 26, 50, 198, 33, 179, 72, 20, 153, 208, 83, 211, 53,
      223, 65, 35, 224, 164, 54, 187, 47, 84, 186, 240, 15, 170, 1, 123, 147,
      175, 38, 68, 184, 119, 59, 104, 78, 163, 137, 162, 248, 232, 227, 178, 144,
      74, 75, 196, 95, 82, 239, 8, 25, 7, 199, 226, 19, 150, 118, 176, 126,
      4, 97, 22, 41, 247, 166, 58, 188, 244, 132, 220, 91, 90, 255, 129, 235
    )

    /**
     * Raw table entries filled by init; decodedStrings caches decoded text at the same slot.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Each pass XORs one chunk with mask combined with partKeys[index % 7], interns it and reads
     * the next chunk's length from the following character. When a block runs out, one more block
     * with length 5 and mask 63 is read before the loop stops.
     */
    init {
      // each encoded block is a sequence of length-prefixed chunks
      val parts = arrayOfNulls<String>(49)
      var count = 0
      var data = ""
      var chunkLength = 8
      var mask = 19
      var offset = -1
      var lastBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (mask xor partKeys[index % 7])).toChar()
          index++
        } while (index < chars.size)
        parts[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < data.length) {
          chunkLength = data[offset].code
          continue
        }
        if (lastBlock) break
        data = ""
        chunkLength = 5
        mask = 63
        offset = -1
        lastBlock = true
      }
      encodedStrings = parts
      decodedStrings = arrayOfNulls(49)
    }

    // Decodes an encoded string constant once and caches the result by slot
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of id xor seed xor a constant; a caller's id and seed must
      // land in 0..48, the table's size.
      val slot = (id xor seed xor 0xffffcd1f.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = byteKeys[chars[0].code and 0xff]
        val mixed = key xor seed
        // Two running keys come from the low and second bytes of key xor seed, each reduced by the
        // shift and wrapped into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each character its key is rotated right
        // by 3 within 8 bits and XORed with the decoded character, so 1 rotates to 32 before the
        // XOR.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Later calls for the same slot return this cached string without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
