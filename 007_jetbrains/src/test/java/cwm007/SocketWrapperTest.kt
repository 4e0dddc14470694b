package cwm007

import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.SocketWrapperForPort
import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException

class SocketWrapperTest {
  // Job "a socket is wrapped for a forwarded port and carries bytes": a port forwarded to a loopback server with one
  // client connection waiting; the wrapper stops at its empty string table before it opens the socket to the server.
  @Test
  fun wrapperForALoopbackPortStopsAtItsStringTable() {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val def = Lifetime.Eternal.createNested()
      val port = RdForwardedPort(server.localPort)
      port.connections[1] = RdConnection(1, 50000)
      assertStopsAtHiddenStrings(SocketWrapperForPort::class.java.name) { SocketWrapperForPort(def, port) }
      server.soTimeout = 300
      assertThrows(SocketTimeoutException::class.java) { server.accept() }
      def.terminate()
    }
  }
}
