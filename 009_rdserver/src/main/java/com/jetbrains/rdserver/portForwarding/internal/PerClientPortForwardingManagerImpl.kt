package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

/** The port forwarding manager of a client session, as the host creates it (plugin.xml). */
class PerClientPortForwardingManagerImpl : PortForwardingManagerImpl(), PerClientPortForwardingManager {
  /** Forwards [portNumber] as [configuration] tells, unless the port is refused. */
  fun forwardPort(portNumber: Int, labels: Set<String>, configuration: PortConfiguration,
                  presentation: PortPresentation = PortPresentation()): PortForwardingResult =
    tryCreatePort(portNumber, labels, configuration, presentation)
}
