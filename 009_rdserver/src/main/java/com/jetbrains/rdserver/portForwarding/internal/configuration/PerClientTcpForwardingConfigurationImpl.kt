package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

/** What a client asked for with a per-client TCP port: the port number it prefers on its side. */
class PerClientTcpForwardingAttributes(val preferredPortNumber: Int)

/** A backend port forwarded to one client. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes) :
  PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, perClient = true)

/** A client port forwarded to the backend for one client. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes) :
  PortConfiguration.TcpForwarding(PortDirectionType.REVERSED, perClient = true)
