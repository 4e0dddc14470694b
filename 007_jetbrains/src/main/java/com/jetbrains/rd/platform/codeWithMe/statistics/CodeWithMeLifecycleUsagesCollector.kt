package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger

/** Usage events of a session's life, written to the event log. */
object CodeWithMeLifecycleUsagesCollector {
  private val log = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

  object CodeWithMeLifecycleLogger {
    fun onInitialConnectionSucceeded(isUnattended: Boolean, clientId: ClientId) =
      log.info("event: initial connection succeeded (client ${clientId.value}, unattended: $isUnattended)")

    fun onInitialConnectionFailed(isUnattended: Boolean, clientId: ClientId) =
      log.info("event: initial connection failed (client ${clientId.value}, unattended: $isUnattended)")
  }
}
