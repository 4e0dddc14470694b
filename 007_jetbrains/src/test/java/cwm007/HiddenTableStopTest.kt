package cwm007

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.license.LicenseKey
import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.platform.codeWithMe.blockmap.DesiredVersion
import com.jetbrains.rd.platform.codeWithMe.blockmap.DirMerger
import com.jetbrains.rd.platform.codeWithMe.connection.monitor.SocketConnection
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigInternalWidgetCustomizationSingleSide
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigInternalWidgetModel
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigInternalWidgetTab
import com.jetbrains.rd.platform.codeWithMe.core.connection.transport.ClientHost
import com.jetbrains.rd.platform.codeWithMe.core.connection.transport.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.core.connection.transport.Transports
import com.jetbrains.rd.platform.codeWithMe.core.sync.FramedChannelTransport
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionHandler
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.SocketWrapperForPort
import com.jetbrains.rd.platform.codeWithMe.session.SessionState
import com.jetbrains.rd.platform.codeWithMe.session.SessionStateHolder
import com.jetbrains.rd.platform.codeWithMe.session.client.frontend.ClientFrontend
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.ClientWireRegistry
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.Wire
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.WireClient
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.WireConnection
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.WireProtocol
import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.TransportRegistryImpl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.channels.SocketChannel
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/** Each job of 007 made the way its caller makes it: it stops while its class unpacks its empty string table. */
class HiddenTableStopTest {
  private val def = Lifetime.Eternal.createNested()

  private fun internal(name: String, vararg args: Any?): Any = try {
    val type = Class.forName(name, false, javaClass.classLoader)
    (type.constructors.singleOrNull() ?: type.declaredConstructors.single()).apply { isAccessible = true }.newInstance(*args)
  } catch (e: java.lang.reflect.InvocationTargetException) { throw e.cause!! }

  @Test
  fun eachJobStopsAtItsStringTable(@TempDir dir: Path) {
    val loopback = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    val channel = SocketChannel.open(InetSocketAddress(InetAddress.getLoopbackAddress(), loopback.localPort))
    val host = object : ClientHost {
      override val name = "loopback"
      override suspend fun connect(lifetime: LifetimeDefinition): TransportInfo? = null
    }
    val guest = object : WireClient {
      override val name = "guest"
      override fun displayName() = "guest"
      override fun clientId() = ClientId("guest-1")
      override fun frontend(): ClientFrontend? = null
      override fun pendingBytes() = 0L
    }
    val jobs: List<Pair<String, () -> Unit>> = listOf(
      // a release merged from its block map, before anything is downloaded
      DirMerger::class.java.name to {
        DirMerger(emptyMap(), DesiredVersion(dir.resolve("release/").toUri(), "data"), dir.resolve("out").toString()).merge()
      },
      LicenseKey::class.java.name to { LicenseKey("A-B-C-D", true) },
      SessionStateHolder::class.java.name to {
        object : SessionStateHolder(CoroutineScope(Dispatchers.Default)) {
          override val tag = "test"
          override suspend fun terminate(exitCode: Int, message: String?) {}
          override suspend fun applyState(state: SessionState) {}
        }
      },
      SocketConnection::class.java.name to { SocketConnection(def, "test", channel) },
      FramedChannelTransport::class.java.name to { FramedChannelTransport(def, "peer", channel) },
      "com.jetbrains.rd.platform.codeWithMe.core.sync.BufferedWriteChannel" to {
        internal("com.jetbrains.rd.platform.codeWithMe.core.sync.BufferedWriteChannel", def, "out", channel, kotlin.time.Duration.ZERO)
      },
      TransportRegistryImpl::class.java.name to { TransportRegistryImpl(Lifetime.Eternal) },
      "com.jetbrains.rd.platform.codeWithMe.core.connection.transport.ConnectionAwaiter" to {
        internal("com.jetbrains.rd.platform.codeWithMe.core.connection.transport.ConnectionAwaiter", host, def.createNested(), "t", 0,
                 Transports(1) { true }, CompletableFuture<TransportInfo>(), AtomicInteger(), "k")
      },
      // a port forwarded to a loopback server with one client connection waiting, before the socket to it is opened
      SocketWrapperForPort::class.java.name to {
        SocketWrapperForPort(def, RdForwardedPort(loopback.localPort).apply { connections[1] = RdConnection(1, 50000) })
      },
      // file transmission diagnostics over the protocol's model, before its sessions are viewed
      FileTransmissionHandler::class.java.name to { FileTransmissionHandler(def, FileTransmissionModel()) },
      // a side's tab of the control center's connection widget
      ConnectionConfigInternalWidgetTab::class.java.name to {
        val tab: ConnectionConfigInternalWidgetCustomizationSingleSide = object : ConnectionConfigInternalWidgetTab() {
          override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel = error("not reached")
          override fun dropTransport(project: Project) {}
          override fun dropWire(project: Project) {}
        }
        tab.isAvailable(Project("p"))
      },
      // the session's wire registry, before register(id, wire) runs
      ClientWireRegistry::class.java.name to {
        ClientWireRegistry(def, autoLaunch = false)
          .register(guest.clientId(), Wire(WireConnection(guest, WireProtocol(def.createNested()))))
      },
    )
    try {
      for ((stop, make) in jobs) assertStopsAtHiddenStrings(stop, make)
    } finally {
      channel.close()
      loopback.close()
      def.terminate()
    }
  }
}
