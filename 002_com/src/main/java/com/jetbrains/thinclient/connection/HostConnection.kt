package com.jetbrains.thinclient.connection

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.R.d
import com.jetbrains.rd.platform.codeWithMe.common.HostCertificate
import com.jetbrains.rd.platform.codeWithMe.i.b
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

/** An open connection to the host: its protocol, settings, the host's certificate and information, the wire. */
class HostConnection(
  val lifetime: Lifetime,
  val protocol: Protocol,
  val listenerManager: ThinClientProtocolExtListenerManager,
  val settings: b,
  val certificate: HostCertificate?,
  val hostInfo: HostInfo,
  val wire: d,
  val pingTracker: ProtocolPingTracker,
)
