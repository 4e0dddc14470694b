package com.intellij.cwm.plugin.common.lobby

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.io.IOException
import java.net.URI

/**
 * A session the host runs for as long as [lifetime] lives: for local debugging, directly at
 * [localInterface]:[localPort] (the handshakes live for [handshakeLifetime]); else through the online lobby. [uri] is
 * the link guests join by, once [start] has made it.
 */
class LobbySessionClient(
  private val localPort: Int?,
  private val localInterface: String?,
  val handshakeLifetime: Lifetime,
  val lifetime: Lifetime,
) {
  constructor(lifetime: Lifetime) : this(null, null, lifetime, lifetime)

  val uri: CompletableDeferred<URI> = CompletableDeferred()

  init {
    lifetime.onTermination { uri.cancel() }
  }

  /** What gives this session's lobby client: none for a local debug session, which the lobby doesn't know. */
  fun getClientProvider(): LobbySessionClient? = takeIf { localPort == null }

  /** The lobby's client of this session, once the lobby has given the session its link. */
  @OptIn(ExperimentalCoroutinesApi::class)
  fun getClient(): SessionClient? = if (uri.isCompleted && uri.getCompletionExceptionOrNull() == null) SessionClient(uri.getCompleted()) else null

  fun start() {
    if (localPort != null && localInterface != null) uri.complete(URI("tcp", null, localInterface, localPort, null, null, null))
    else uri.completeExceptionally(IOException("The online session lobby is not reachable from this host"))
  }
}
