package com.jetbrains.rd.platform.codeWithMe.connection.transport.pending

import com.jetbrains.codeWithMe.model.ConnectionKind
import com.jetbrains.rd.platform.codeWithMe.connection.transport.Connection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** An incoming connection not yet accepted; [start] makes the connection in a lifetime of its own. */
class PendingConnection(val id: String, val kind: ConnectionKind, private val connect: (Lifetime, LifetimeDefinition) -> Connection) {
  fun start(lifetime: Lifetime): Connection = connect(lifetime, lifetime.createNested())
}
