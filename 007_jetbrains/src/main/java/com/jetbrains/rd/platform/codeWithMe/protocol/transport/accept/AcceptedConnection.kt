package com.jetbrains.rd.platform.codeWithMe.protocol.transport.accept

import com.jetbrains.codeWithMe.model.ConnectionType
import com.jetbrains.rd.platform.codeWithMe.protocol.transport.QuicServerConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A connection a transport accepted, named, of its kind; [open] makes it for a lifetime and the definition that ends it. */
class AcceptedConnection(
  val name: String,
  val type: ConnectionType,
  val open: (Lifetime, LifetimeDefinition) -> QuicServerConnection,
)
