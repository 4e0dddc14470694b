package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol that connects the backend with the client of this session; the session holds it as a service. */
val ClientAppSession.protocol: IProtocol
  get() = getService(IProtocol::class.java) ?: error("No protocol in the session $this")
