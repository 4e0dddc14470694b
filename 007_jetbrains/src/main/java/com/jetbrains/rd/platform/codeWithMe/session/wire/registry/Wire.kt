package com.jetbrains.rd.platform.codeWithMe.session.wire.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.session.client.frontend.ClientFrontend
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A client's dedicated wire: its connection and when the client was last seen (epoch millis; null while not tracked). */
class Wire(private val connection: WireConnection) {
  @Volatile private var lastSeen: Long? = null

  fun connection(): WireConnection = connection
  fun lastSeen(): Long? = lastSeen
  fun updateLastSeen(time: Long?) { lastSeen = time }

  override fun toString(): String = "Wire(${connection.client().displayName()}, lastSeen=$lastSeen)"
}

/** The client at the far end of a wire. */
interface WireClient {
  val name: String
  fun displayName(): String
  fun clientId(): ClientId
  fun frontend(): ClientFrontend?
  /** Bytes queued for the client and not yet sent. */
  fun pendingBytes(): Long
}

/** The protocol a wire runs; it lives as long as [lifetime]. */
class WireProtocol(val lifetime: LifetimeDefinition)

/** A wire's connection: its client and protocol; terminating it ends the protocol's lifetime. */
open class WireConnection(private val client: WireClient, private val protocol: WireProtocol) {
  fun client(): WireClient = client
  fun protocol(): WireProtocol = protocol

  /** Ends the protocol; [removed] is the registry's entry taken out for this client, if any. */
  fun terminate(removed: Wire?) {
    WireLog.logger().info("terminating wire of ${client.displayName()} (registered: ${removed != null})")
    protocol.lifetime.terminate()
  }
}

object WireLog {
  private val log = Logger.getInstance(ClientWireRegistry::class.java)
  fun logger(): Logger = log
}
