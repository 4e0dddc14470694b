package com.jetbrains.thinclient.connection.state

import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.connection.state.ConnectionState
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Told of each state of the client's connection to the host; closes the client when the connection ends. */
abstract class ConnectionStateHandler(protected val coroutineScope: CoroutineScope) {
  /** Names this client in the handler's messages. */
  abstract fun getClientId(): String

  abstract suspend fun onStateChanged(state: ConnectionState)

  /** Closes the client with [exitCode]; [message] is the host's word on why. */
  open suspend fun closeWithExitCode(exitCode: Int, message: String?) {
    disconnect(exitCode)
  }

  /** Hands [state] to this handler as the connection's new state. */
  suspend fun applyState(state: ConnectionState) {
    onStateChanged(state)
  }

  /** Ends the connection's work and closes the client. */
  fun disconnect(exitCode: Int) {
    coroutineScope.cancel("disconnected with exit code $exitCode")
    application.exit(true, true, false)
  }

  /** The code that [exitCode] stands for; an unknown one is an error. */
  protected fun connectionCodeOf(exitCode: Int): ConnectionCode =
    ConnectionCode.entries.firstOrNull { it.exitCode == exitCode } ?: ConnectionCode.ERROR
}
