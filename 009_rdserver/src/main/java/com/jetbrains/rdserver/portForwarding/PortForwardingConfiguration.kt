package com.jetbrains.rdserver.portForwarding

object PortForwardingConfiguration {
  /** TCP port numbers a port may be forwarded from or to. */
  val validPortsRange: IntRange = 1..65535
}
