package com.jetbrains.thinclient.impl

import com.jetbrains.rd.platform.codeWithMe.impl.status.ConnectedStatus
import com.jetbrains.rd.platform.codeWithMe.impl.status.FailedStatus
import com.jetbrains.thinclient.impl.session.SessionConnectedState
import com.jetbrains.thinclient.impl.session.SessionConnectingState
import com.jetbrains.thinclient.impl.session.SessionFailedState
import com.jetbrains.thinclient.impl.session.SessionRequest
import com.jetbrains.thinclient.impl.session.SessionRetryState
import com.jetbrains.thinclient.impl.session.SessionState
import com.jetbrains.thinclient.impl.setup.SessionSetup

/** Answers a session request by the state of this process's one session. */
object RemoteSessionService {
  val instance: RemoteSessionService get() = this

  suspend fun connect(request: SessionRequest): SessionState {
    val session = SessionSetup.controller.session
    val current = session.request ?: return SessionConnectingState(request)
    return when {
      current.uri.host != request.uri.host || current.uri.port != request.uri.port -> SessionFailedState(request)
      session.status.flow.value is ConnectedStatus -> SessionConnectedState(request)
      session.status.flow.value is FailedStatus -> SessionRetryState(request)
      else -> SessionConnectingState(request)
    }
  }
}

/** The exit codes a failed session ends the client with. */
enum class SessionErrorCode(val code: Int) {
  LAUNCHED_IN_OTHER_PROCESS(2),
  TWO_CLIENTS_DIFFERENT_NEW_UI(3),
}

/** The session URL while the starter handles it. */
object SessionUrlHolder {
  @Volatile var url: String? = null
    private set

  fun setUrl(url: String) {
    this.url = url
  }

  fun clearUrl() {
    url = null
  }
}
