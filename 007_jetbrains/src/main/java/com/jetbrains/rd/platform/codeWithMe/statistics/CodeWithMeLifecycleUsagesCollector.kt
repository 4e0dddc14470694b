package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.config.TransportType

/** Usage events of a session's life, written to the event log. */
object CodeWithMeLifecycleUsagesCollector {
  private val log = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

  object CodeWithMeLifecycleLogger {
    fun onInitialConnectionSucceeded(isUnattended: Boolean, clientId: ClientId) =
      log.info("event: initial connection succeeded (client ${clientId.value}, unattended: $isUnattended)")

    fun onInitialConnectionFailed(isUnattended: Boolean, clientId: ClientId) =
      log.info("event: initial connection failed (client ${clientId.value}, unattended: $isUnattended)")

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guestsCount: Int, permissions: String, transportType: TransportType,
                            isUnattended: Boolean) =
      log.info("event: guest ${clientId.value} connected to session $sessionId over ${transportType.id} " +
               "($guestsCount guests, permissions: $permissions, unattended: $isUnattended)")

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guestsCount: Int, durationMinutes: Int) =
      log.info("event: guest ${clientId.value} disconnected from session $sessionId after $durationMinutes min ($guestsCount guests)")
  }
}
