package com.jetbrains.rd.platform.codeWithMe.connection

/** Gives the token of the session that an incoming connection joins; null when there is none. */
fun interface SessionProvider {
  fun getSessionToken(): String?
}
