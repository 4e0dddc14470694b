package com.jetbrains.rd.platform.codeWithMe.R.v

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.ClientWireRegistry
import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.TransportInfo

/** The outcome of registering a new transport for a client's wire. */
sealed interface TransportRegistration

/** The transport may carry the client's wire. */
object n : TransportRegistration

/** Another wire already serves the client. */
object A : TransportRegistration

/** Checks that a new transport may carry the wire of a client. */
object u {
  /** Null when the transport has already ended. */
  fun i(clientId: ClientId, registry: ClientWireRegistry, transport: TransportInfo): TransportRegistration? = when {
    !transport.isAlive() -> null
    registry.find(clientId) != null -> A
    else -> n
  }
}
