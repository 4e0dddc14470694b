package com.jetbrains.rd.platform.codeWithMe.protocol.transport.handshake

import com.jetbrains.rd.platform.codeWithMe.common.HostCertificate

/** How a connection's handshake goes: on the server side or not, which session tokens it accepts, which certificate it shows. */
class HandshakeSettings(val isServer: Boolean, val tokenChecker: (String) -> Boolean, val certificate: () -> HostCertificate?)
