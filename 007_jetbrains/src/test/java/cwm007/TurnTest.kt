package cwm007

import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnClient
import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnError
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetSocketAddress

/** Talks to a TURN server on loopback: system property cwm.turn.port (default 34780), anonymous allocations allowed. */
class TurnTest {
  private val server = InetSocketAddress("127.0.0.1", System.getProperty("cwm.turn.port", "34780").toInt())
  private val def = Lifetime.Eternal.createNested()
  private lateinit var client: TurnClient

  @BeforeEach
  fun connect() {
    client = TurnClient(def, server, null, null, responseTimeoutMillis = 1500)
    val answered = runCatching { runBlocking { client.checkAndAllocate(InetSocketAddress("127.0.0.1", 9)) } }
    assumeTrue(answered.exceptionOrNull() !is TurnError || !answered.exceptionOrNull()!!.message!!.startsWith("No answer"),
               "no TURN server answers on $server")
    allocationError = answered.exceptionOrNull()
  }

  private var allocationError: Throwable? = null

  @AfterEach fun end() = def.terminate()

  @Test
  fun allocatesRefreshesAndStopsWhereKeepAliveStarts() {
    val allocation = client.activeAllocationOrNull!!
    assertEquals("127.0.0.1", allocation.relayedAddress.address.hostAddress)
    assertTrue(allocation.relayedAddress.port in 49160..49200, "relayed port ${allocation.relayedAddress.port}")
    assertTrue(allocation.lifetime.isAlive)
    // the keep-alive loop's class cannot be initialised: its string table is empty
    assertStopsAtHiddenStrings("com.jetbrains.rd.platform.codeWithMe.network.turn.KeepAliveLoop") { throw allocationError!! }
    runBlocking {
      client.refreshAllocation()
      client.channelBind(0x4001.toChar(), TransportAddress("127.0.0.1", 40000, Transport.UDP))
    }
    assertTrue(client.socket.peersByChannel.containsKey(0x4001.toChar()))
  }

  @Test
  fun serverErrorIsReportedAsTurnError() {
    val error = assertThrows<TurnError> {
      runBlocking { client.channelBind(0x0100.toChar(), TransportAddress("127.0.0.1", 40000, Transport.UDP)) }
    }
    assertTrue(error.message!!.startsWith("TURN error 400"), error.message)
  }
}
