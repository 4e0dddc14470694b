package com.jetbrains.rd.platform.codeWithMe.network.quic

/** A STUN or TURN server's URL (RFC 7064 / 7065): "stun:host[:port]", "turn:host[:port][?transport=…]". */
data class StunTurnUrl(val scheme: String, val host: String, val port: Int?) {
  /** The port, else the protocols' default 3478. */
  val portNotNull: Int get() = port ?: 3478

  companion object {
    fun tryParse(url: String): StunTurnUrl? {
      val scheme = url.substringBefore(':', "").lowercase()
      if (scheme !in setOf("stun", "stuns", "turn", "turns")) return null
      val address = url.substringAfter(':').substringBefore('?')
      val host = address.substringBeforeLast(':').removePrefix("[").removeSuffix("]")
      val port = if (address.contains(':')) address.substringAfterLast(':').toIntOrNull() ?: return null else null
      return if (host.isEmpty()) null else StunTurnUrl(scheme, host, port)
    }
  }
}
