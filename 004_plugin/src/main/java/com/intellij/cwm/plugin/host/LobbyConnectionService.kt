package com.intellij.cwm.plugin.host

import com.intellij.cwm.plugin.common.lobby.LobbyClient
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ServerInfo
import com.jetbrains.rd.platform.codeWithMe.common.HostCertificate
import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnClient
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException

/**
 * A project's link to the online session lobby: it publishes a session there and opens the host's connection to it.
 * The lobby is an online service outside this project and is not reachable from this host: each call fails.
 */
class LobbyConnectionService(private val project: Project) {
  class Endpoint(val connectionId: String, val connectionKey: String)

  class PublishedSession(val data: SessionData, val endpoint: Endpoint)

  fun publishSession(lobbyClient: LobbyClient, serverInfo: ServerInfo, data: SessionData, certificate: HostCertificate): PublishedSession =
    throw IOException("The session lobby ${lobbyClient.lobbyUrl} is not reachable from this host")

  fun startHostConnection(lobbyClient: LobbyClient, lifetime: Lifetime, connectionId: String, socket: DatagramSocketWrapper,
                          turnClient: TurnClient?, connectionKey: String, certificate: HostCertificate): Unit =
    throw IOException("The session lobby ${lobbyClient.lobbyUrl} is not reachable from this host")

  companion object {
    fun getInstance(project: Project): LobbyConnectionService = project.getService(LobbyConnectionService::class.java)
  }
}
