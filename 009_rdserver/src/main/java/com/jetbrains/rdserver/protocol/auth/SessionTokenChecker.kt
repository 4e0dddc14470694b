package com.jetbrains.rdserver.protocol.auth

/**
 * Checks the session token a guest's connection hands in the handshake: an empty token passes only when
 * [acceptEmptyToken], any other one when [isAccepted] says so.
 */
class SessionTokenChecker(private val acceptEmptyToken: Boolean, private val isAccepted: (String) -> Boolean) : (String) -> Boolean {
  override fun invoke(token: String): Boolean = if (token.isEmpty()) acceptEmptyToken else isAccepted(token)
}
