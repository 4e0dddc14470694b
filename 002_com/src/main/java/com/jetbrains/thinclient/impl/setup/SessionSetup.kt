package com.jetbrains.thinclient.impl.setup

import com.jetbrains.rd.platform.codeWithMe.impl.status.ConnectionStatus
import com.jetbrains.thinclient.impl.session.SessionRequest
import java.net.URI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/** The thin client's one session: the host it is set up for, its request and the status it reports. */
object SessionSetup {
  val controller: SessionController = SessionController()
}

class SessionController {
  class Status {
    val flow: MutableStateFlow<ConnectionStatus?> = MutableStateFlow(null)
  }

  class Session {
    val status: Status = Status()
    @Volatile var uri: URI? = null
    @Volatile var request: SessionRequest? = null
  }

  val session: Session = Session()

  fun setup(uri: URI) {
    session.uri = uri
  }

  fun proceed(request: SessionRequest) {
    session.request = request
  }

  /** Waits until the session reports how its connection ended up: connected or failed. */
  suspend fun awaitResult(): ConnectionStatus = session.status.flow.first { it != null }!!

  fun reportStatus(status: ConnectionStatus) {
    session.status.flow.value = status
  }
}
