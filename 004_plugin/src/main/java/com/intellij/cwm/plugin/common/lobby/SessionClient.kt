package com.intellij.cwm.plugin.common.lobby

import com.jetbrains.codeWithMe.config.TransportType
import java.io.IOException
import java.net.URI

/**
 * Reports to the online session lobby the guests that join and leave the session at [sessionUri]. The lobby is an online
 * service outside this project and is not reachable from this host: each report fails.
 */
class SessionClient(private val sessionUri: URI) {
  suspend fun reportClientConnected(transportType: TransportType, clientAnonymizedInstallId: String, clientMoniker: String?,
                                    userSubject: String?): Unit =
    throw IOException("The session lobby of $sessionUri is not reachable from this host")

  suspend fun reportClientDisconnected(transportType: TransportType, connectionDurationMillis: Long, disconnectReason: String,
                                       clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?): Unit =
    throw IOException("The session lobby of $sessionUri is not reachable from this host")
}
