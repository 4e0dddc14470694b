package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdFingerprints
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.getFrontendSessions
import com.jetbrains.rdclient.client.protocol

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.thinclient.diagnostics")

/** The project's diagnostics on the client: asks the backend of the client's session. */
class ThinClientDiagnosticsService(private val project: Project) {
  /** The host's session fingerprints; null without a session. */
  suspend fun getFingerprints(): RdFingerprints? {
    val session = getFrontendSessions(ApplicationManager.getApplication()).firstOrNull() ?: return null
    return session.protocol.codeWithMeDiagnosticsModel.fingerprints.startSuspending(Lifetime.Eternal, Unit)
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): ThinClientDiagnosticsService = project.getService(ThinClientDiagnosticsService::class.java)
  }
}
