package com.intellij.cwm.plugin.host

/** Which transports a session offers guests. */
data class SessionConfig(
  val wsRelay: Boolean,
  val directTcp: Boolean,
  val jitsiTelephony: Boolean,
  val peerToPeer: Boolean,
  val turnRelay: Boolean,
)
