package com.intellij.cwm.plugin.host

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.common.SessionEndReason

object StopActions {
  /** Ends the project's running session, as its host asked. */
  fun stopSession(project: Project) = project.service<SessionService>().endSession(SessionEndReason("stopped by the host"))
}
