package cwm007

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.session.client.frontend.ClientFrontend
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.ClientWireRegistry
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.Wire
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.WireClient
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.WireConnection
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.WireProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClientWireRegistryTest {
  // Job "the wire registry registers and finds": a client's wire over a live protocol is ready to register; the
  // registry, made for the session's lifetime, stops at its empty string table (ClientWireRegistry.<clinit>) before
  // register(id, wire) / find(id) can run.
  @Test
  fun registryForAClientWireStopsAtItsStringTable() {
    val session = Lifetime.Eternal.createNested()
    val id = ClientId("guest-1")
    val client = object : WireClient {
      override val name = "guest"
      override fun displayName() = "guest"
      override fun clientId() = id
      override fun frontend(): ClientFrontend? = null
      override fun pendingBytes() = 0L
    }
    val wire = Wire(WireConnection(client, WireProtocol(session.createNested())))
    assertStopsAtHiddenStrings(ClientWireRegistry::class.java.name) {
      ClientWireRegistry(session, autoLaunch = false).register(id, wire)
    }
    assertTrue(wire.connection().protocol().lifetime.isAlive)
    session.terminate()
  }
}
