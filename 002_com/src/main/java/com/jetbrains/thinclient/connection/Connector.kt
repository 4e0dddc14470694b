package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.ClientHost
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.URI

/** Gives the transport creators that can reach the host a session URL names. */
fun interface Connector {
  suspend fun transportCreators(lifetime: Lifetime, url: URI): List<ClientHost>
}
