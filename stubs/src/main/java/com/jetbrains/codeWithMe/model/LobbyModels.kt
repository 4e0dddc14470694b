// Stand-in for the generated models of the session lobby: the lobby server's info (the transports it offers, its STUN
// and TURN servers), its answer to a new session, the transport kinds and a guest connection's kind.
package com.jetbrains.codeWithMe.model

enum class TransportKind { WsRelay, DirectTcp, JitsiTelephony, Peer2PeerQuic, TurnRelayQuic }

enum class ConnectionType { WsRelay, DirectTcp, JitsiTelephony, Peer2PeerQuic, TurnRelayQuic }

data class TurnServerInfo(val url: String, val username: String?, val password: String?)

data class ServerInfo(val supportedTransports: List<TransportKind>, val stunServers: List<String>)

data class SessionResponse(val sessionId: String, val sessionToken: String)

/** Where a guest reaches the host through a TURN relay ("host:port"). */
data class TurnRelayHint(val address: String)
