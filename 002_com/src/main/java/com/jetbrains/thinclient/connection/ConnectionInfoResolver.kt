package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.i.E
import com.jetbrains.rd.platform.codeWithMe.i.b
import com.jetbrains.rd.util.lifetime.Lifetime

/** Turns the initial settings into what the connection needs: the transports to the host and the connection's settings. */
object ConnectionInfoResolver {
  suspend fun resolve(lifetime: Lifetime, settings: InitialConnectionSettings, connector: Connector): E =
    E(connector.transportCreators(lifetime, settings.url), b(settings.password, settings.isUnattended))
}
