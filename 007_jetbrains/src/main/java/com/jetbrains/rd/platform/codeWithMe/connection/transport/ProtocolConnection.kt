package com.jetbrains.rd.platform.codeWithMe.connection.transport

import com.jetbrains.rd.platform.codeWithMe.connection.transport.handshake.HandshakeOptions
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A connection that speaks the protocol over [transport] after its handshake; it ends ([definition]) with [lifetime]. */
class ProtocolConnection(
  lifetime: Lifetime,
  val definition: LifetimeDefinition,
  val id: String,
  val handshake: HandshakeOptions,
  val isServer: Boolean,
  val transport: SocketChannelTransport,
) : Connection {
  init {
    lifetime.onTermination { definition.terminate() }
  }
}
