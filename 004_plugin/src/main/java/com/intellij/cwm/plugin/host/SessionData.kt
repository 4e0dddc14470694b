package com.intellij.cwm.plugin.host

import com.jetbrains.codeWithMe.model.TurnRelayHint

/** What the host publishes of a session on the lobby: its id and token, how guests reach it, and its description. */
data class SessionData(
  val sessionId: String,
  val sessionToken: String,
  val description: String,
  val peer2PeerHint: String? = null,
  val turnRelayHint: TurnRelayHint? = null,
)
