package com.intellij.cwm.plugin.backend.sessions

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConnectionType
import com.jetbrains.rd.platform.codeWithMe.common.HostCertificate
import com.jetbrains.rd.platform.codeWithMe.protocol.SessionTokenProvider
import com.jetbrains.rd.platform.codeWithMe.protocol.transport.QuicServerConnection
import com.jetbrains.rd.platform.codeWithMe.protocol.transport.accept.AcceptedConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** The host's sessions of a project, run by one [controller]. */
class HostSessionService(private val project: Project) {
  val controller: HostSessionController = HostSessionController()

  companion object {
    fun getInstance(project: Project): HostSessionService = project.getService(HostSessionService::class.java)
  }
}

/**
 * Accepts the guests' connections to the host's sessions and keeps them, by name, in [connections] while each lives:
 * a guest joins when its connection is accepted and leaves when the connection's lifetime ends.
 */
class HostSessionController {
  /** The certificate the host shows in the handshake. */
  val certificate: Property<HostCertificate?> = Property(null)

  val connections: ViewableMap<String, QuicServerConnection> = ViewableMap()

  private val sessions = CopyOnWriteArrayList<SessionTokenProvider>()

  /** Whether [token] is the token of a session that connections were accepted for. */
  fun isSessionAccepted(token: String): Boolean = sessions.any { it.getSessionToken() == token }

  fun acceptConnection(lifetime: Lifetime, connectionLifetime: LifetimeDefinition, accepted: AcceptedConnection,
                       type: ConnectionType, peer: InetSocketAddress, session: SessionTokenProvider) {
    if (session !in sessions) sessions.add(session)
    val definition = lifetime.createNested()
    connectionLifetime.onTermination { definition.terminate() }
    val connection = accepted.open(definition, definition)
    connections[accepted.name] = connection
    definition.onTermination { connections.remove(accepted.name) }
  }
}
