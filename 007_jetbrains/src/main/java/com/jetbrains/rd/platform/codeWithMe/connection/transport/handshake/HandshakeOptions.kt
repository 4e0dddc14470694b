package com.jetbrains.rd.platform.codeWithMe.connection.transport.handshake

import com.jetbrains.rd.platform.codeWithMe.settings.ConnectionSettings

/** Tells whether the session a connection asks to join (its token, null for none) is accepted. */
fun interface SessionAcceptor {
  fun accept(sessionToken: String?): Boolean
}

/** How a connection's handshake goes: on which side it is, which sessions it accepts, with which settings. */
class HandshakeOptions(val isServer: Boolean, val acceptor: SessionAcceptor, val settings: () -> ConnectionSettings)
