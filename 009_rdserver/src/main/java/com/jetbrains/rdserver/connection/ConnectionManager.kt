package com.jetbrains.rdserver.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.ConnectionKind
import com.jetbrains.rd.platform.codeWithMe.R.v.WireUser
import com.jetbrains.rd.platform.codeWithMe.R.v.o
import com.jetbrains.rd.platform.codeWithMe.connection.SessionProvider
import com.jetbrains.rd.platform.codeWithMe.connection.transport.pending.PendingConnection
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.ClientWireRegistry
import com.jetbrains.rd.platform.codeWithMe.settings.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap

/**
 * The host's incoming connections: one is started when it is accepted, at once or because its session was accepted before;
 * the guests' wires are kept one per client.
 */
class ConnectionManager {
  private val settings = Property(ConnectionSettings())
  private val acceptedSessions = ConcurrentHashMap.newKeySet<String>()
  private val wires by lazy { ClientWireRegistry(Lifetime.Eternal) }

  fun wireRegistry(): ClientWireRegistry = wires

  /** The user of the guest's wire that runs over [transport]. */
  fun userOf(transport: TransportInfo): WireUser =
    wires.getAll().map { it.connection().client() }.filterIsInstance<o>().firstOrNull { it.transportInfo() == transport }?.user()
      ?: throw IllegalStateException("No guest's wire runs over ${transport.name}")

  fun connectionSettings(): IPropertyView<ConnectionSettings> = settings

  fun isSessionAccepted(sessionToken: String): Boolean = sessionToken in acceptedSessions

  suspend fun acceptConnection(lifetime: Lifetime, kind: ConnectionKind, connectionId: String, sessionProvider: SessionProvider,
                               autoAccept: Boolean, connection: PendingConnection) {
    val token = sessionProvider.getSessionToken()
    if (!autoAccept && (token == null || !isSessionAccepted(token))) {
      logger.info("Connection $connectionId ($kind) is not accepted")
      return
    }
    if (token != null) acceptedSessions.add(token)
    connection.start(lifetime)
  }

  companion object {
    private val logger = Logger.getInstance(ConnectionManager::class.java)
  }
}
