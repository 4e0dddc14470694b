package com.jetbrains.thinclient.impl.session

import com.jetbrains.thinclient.impl.setup.SessionSetup
import java.net.URI

/** A request to join the host at [uri] as [userName]. */
data class SessionRequest(val userName: String, val uri: URI)

/** What the session service answers to a request. */
sealed class SessionState(val request: SessionRequest) {
  /** Goes on with the request: the session controller takes it as the session's request. */
  open suspend fun proceed() {
    SessionSetup.controller.proceed(request)
  }
}

/** No session yet: this request opens it. */
class SessionConnectingState(request: SessionRequest) : SessionState(request)

/** A session to the same host is already connected. */
class SessionConnectedState(request: SessionRequest) : SessionState(request)

/** The last session to this host failed: this request tries again. */
class SessionRetryState(request: SessionRequest) : SessionState(request)

/** The request can't be served by this process (another session runs here); the two builds, where known, tell why. */
class SessionFailedState(request: SessionRequest, private val expected: String? = null, private val actual: String? = null) : SessionState(request) {
  fun expectedBuild(): String? = expected

  fun actualBuild(): String? = actual
}
