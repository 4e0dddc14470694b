package com.jetbrains.rd.platform.codeWithMe.connection.monitor

import com.jetbrains.rd.platform.codeWithMe.connection.Cancelled
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectedState
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.connection.DisconnectedState
import com.jetbrains.rd.platform.codeWithMe.connection.transport.session.Frame
import com.jetbrains.rd.util.threading.coroutines.nextValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Keeps a watched transport alive: once it is connected, polls its channel every second and sends a heartbeat
 * frame at the configured interval. A write that fails marks the peer gone (Cancelled); a closed channel marks it
 * disconnected.
 */
class NativeLibrary(val model: Transport2) {
  @Volatile var polls: Int = 0
    private set

  /** Marks the transport disconnected once its channel is closed. */
  fun poll() {
    polls++
    if (!model.byteChannel.isOpen) model.connected.setIfChanged(DisconnectedState)
  }

  /** Writes [frame] as a 4-byte length and its payload. */
  fun send(frame: Frame) {
    val payload = frame.buffer.duplicate().apply { rewind() }
    val out = ByteBuffer.allocate(4 + payload.remaining()).putInt(payload.remaining()).put(payload).flip()
    try {
      synchronized(this) { while (out.hasRemaining()) model.byteChannel.write(out) }
    }
    catch (e: IOException) {
      LOG.info("${model.name}: send failed: ${e.message}")
      model.connected.setIfChanged(Cancelled(e))
    }
  }

  /** Waits for the first known state; when connected, runs the poll and send loops until the state changes. */
  suspend fun run(scope: CoroutineScope): ConnectionState {
    val first = ConnectedValueFetcher(this).invoke(scope)
    if (first != ConnectedState) return first
    coroutineScope {
      val polling = launch { PeriodicPollLoop(this@NativeLibrary).invoke(this) }
      val sending = launch { PeriodicSendLoop(this@NativeLibrary).invoke(this) }
      model.connected.nextValue { it != ConnectedState }
      polling.cancel()
      sending.cancel()
    }
    return model.connected.value
  }
}
