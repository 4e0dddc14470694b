package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Holds the forwarded ports; a port is taken out again with [removePort]. */
interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean

  fun removePort(port: ForwardedPort): Boolean

  /** The ports that carry [label]. */
  fun getPorts(label: String): List<ForwardedPort>

  fun getPorts(): List<ForwardedPort>

  /** The direct ports that forward the backend port [hostPortNumber]. */
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}
