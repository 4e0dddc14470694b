package com.jetbrains.rd.platform.codeWithMe.network

import com.jetbrains.rd.platform.codeWithMe.network.quic.StunTurnUrl

object CwmStunUtil {
  /** The plain STUN servers ("stun:host[:port]") among the lobby's server URLs; TURN servers and unreadable URLs are left out. */
  fun filterSimpleStunServers(urls: List<String>): List<StunTurnUrl> =
    urls.mapNotNull { StunTurnUrl.tryParse(it) }.filter { it.scheme == "stun" }
}
