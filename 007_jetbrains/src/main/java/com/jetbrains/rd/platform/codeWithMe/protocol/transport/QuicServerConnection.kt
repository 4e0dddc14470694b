package com.jetbrains.rd.platform.codeWithMe.protocol.transport

import com.jetbrains.rd.platform.codeWithMe.network.quic.QuicServer
import com.jetbrains.rd.platform.codeWithMe.protocol.transport.handshake.HandshakeSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A guest's connection over a QUIC stream transport; it lives for [lifetime], and [definition] ends it. */
class QuicServerConnection(
  val lifetime: Lifetime,
  val definition: LifetimeDefinition,
  val name: String,
  val handshakeSettings: HandshakeSettings,
  val isServer: Boolean,
  val streamTransport: QuicServer.StreamTransport,
)
