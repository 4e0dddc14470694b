package com.jetbrains.rd.platform.codeWithMe.protocol

/** Gives the token of the session a connection joins. */
fun interface SessionTokenProvider {
  fun getSessionToken(): String?
}
