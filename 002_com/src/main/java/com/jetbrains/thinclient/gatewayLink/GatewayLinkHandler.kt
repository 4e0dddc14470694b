package com.jetbrains.thinclient.gatewayLink

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.impl.status.FailedStatus
import com.jetbrains.thinclient.connection.ConnectionUrlState
import com.jetbrains.thinclient.impl.session.SessionConnectingState
import com.jetbrains.thinclient.impl.setup.SessionSetup
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

/** An event of the launcher's link: connect to a session URL, or disconnect. */
sealed interface LinkEvent

/** The launcher's link for [userName]: each event it hands in starts, redirects or ends this client's connection. */
class GatewayLinkHandler(val userName: String, scope: CoroutineScope) {
  /** A connection started from the link, following [urlFlow]. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionUrlState>, val job: Job)

  object Disconnect : LinkEvent

  class NewConnection(val url: URI) : LinkEvent

  private val events = Channel<LinkEvent>(Channel.UNLIMITED)

  init {
    val lastConnection = Ref.ObjectRef<ConnectionProcess?>()
    scope.launch { events.consumeAsFlow().collect(ConnectionTrackerCollector(lastConnection, this@GatewayLinkHandler, scope)) }
  }

  fun handle(event: LinkEvent) {
    events.trySend(event)
  }

  /** Closes the link: the events handed in so far are still handled. */
  fun close() {
    events.close()
  }

  companion object {
    val logger: Logger = Logger.getInstance(GatewayLinkHandler::class.java)
  }
}

/** Goes on with a connection started from the link and waits for its end; a failed one closes the link. */
internal suspend fun trackConnection(handler: GatewayLinkHandler, urlFlow: StateFlow<ConnectionUrlState>, state: SessionConnectingState) {
  state.proceed()
  val status = SessionSetup.controller.awaitResult()
  GatewayLinkHandler.logger.info("connection to ${urlFlow.value.currentUrl()}: $status")
  if (status is FailedStatus) handler.close()
}
