package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** How a forwarded port is carried: as a TCP forwarding or as a URL the backend exposes. */
interface PortConfiguration {
  /** The port is reachable through [exposedUrl]. */
  class UrlExposure(val exposedUrl: String) : PortConfiguration

  /** A TCP port carried in [direction]; a port that is not [perClient] is forwarded to every client (global, always direct). */
  open class TcpForwarding(val direction: PortDirectionType, val perClient: Boolean) : PortConfiguration {
    val type: PortDirectionType get() = direction
  }
}

fun PortConfiguration.isExposedPort(): Boolean = this is PortConfiguration.UrlExposure

fun PortConfiguration.isGlobalForwardedPort(): Boolean = this is PortConfiguration.TcpForwarding && !perClient

fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && perClient && direction == PortDirectionType.DIRECT

fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && perClient && direction == PortDirectionType.REVERSED
