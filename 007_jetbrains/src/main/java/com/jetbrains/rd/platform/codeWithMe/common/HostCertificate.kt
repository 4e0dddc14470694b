package com.jetbrains.rd.platform.codeWithMe.common

import java.security.cert.X509Certificate

/** The certificate a host shows guests in the connection handshake. */
class HostCertificate(val certificate: X509Certificate)
