package cwm007

import com.jetbrains.rd.platform.codeWithMe.connection.Cancelled
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectedState
import com.jetbrains.rd.platform.codeWithMe.connection.ThreadSafeProperty
import com.jetbrains.rd.platform.codeWithMe.connection.monitor.NativeLibrary
import com.jetbrains.rd.platform.codeWithMe.connection.monitor.Transport2
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.DataInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel

class ConnectionMonitorTest {
  private class Watched(override val byteChannel: ByteChannel) : Transport2 {
    override val name = "watched"
    override val connected = ThreadSafeProperty()
  }

  @Test
  fun monitorSendsHeartbeatsOnItsPeriodAndNoticesADeadPeer() {
    System.setProperty("cwm.heartbeatIntervalMs", "100")
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val channel = SocketChannel.open(InetSocketAddress(InetAddress.getLoopbackAddress(), server.localPort))
      val peer = server.accept()
      val watched = Watched(channel)
      val monitor = NativeLibrary(watched)
      runBlocking {
        val run = async(kotlinx.coroutines.Dispatchers.IO) { monitor.run(this) }
        watched.connected.set(ConnectedState)
        val input = DataInputStream(peer.getInputStream())
        val started = System.nanoTime()
        repeat(3) { assertEquals(0, input.readInt()) } // three empty heartbeat frames
        val elapsedMs = (System.nanoTime() - started) / 1_000_000
        assertTrue(elapsedMs in 150..2000, "3 heartbeats took $elapsedMs ms")
        peer.close()
        val end = withTimeout(10_000) { run.await() }
        assertTrue(end is Cancelled, "state after peer died: $end")
        assertTrue(monitor.polls >= 1)
      }
      channel.close()
    }
  }
}
