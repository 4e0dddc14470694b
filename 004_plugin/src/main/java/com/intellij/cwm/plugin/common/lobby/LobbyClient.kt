package com.intellij.cwm.plugin.common.lobby

import java.net.URI

/** The client of the online session lobby at [lobbyUrl], where a host publishes a session and guests find it. */
class LobbyClient(val lobbyUrl: URI)
