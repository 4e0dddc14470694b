package com.jetbrains.rd.platform.codeWithMe.session

/** The states a session goes through (SessionStateHolder checks the moves between them). */
sealed class SessionState {
  override fun toString(): String = javaClass.simpleName
}

object ConnectingState : SessionState()
object ConnectedState : SessionState()
object FailedState : SessionState()
object ClosingState : SessionState()
object ClosedState : SessionState()
object ReconnectingState : SessionState()
object PendingState : SessionState()
