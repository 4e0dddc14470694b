package com.jetbrains.rdserver.session.auth

import com.jetbrains.rd.platform.codeWithMe.connection.transport.handshake.SessionAcceptor

/** The host's side of a handshake: any session is accepted with [acceptAnySession], else only one [isAccepted] knows. */
class ServerSessionAcceptor(private val acceptAnySession: Boolean, private val isAccepted: (String) -> Boolean) : SessionAcceptor {
  override fun accept(sessionToken: String?): Boolean =
    acceptAnySession || sessionToken != null && isAccepted(sessionToken)
}
