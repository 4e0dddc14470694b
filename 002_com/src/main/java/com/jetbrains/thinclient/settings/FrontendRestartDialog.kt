/*
 * Shows the restart-required prompt on a frontend. If backend restart is supported and a frontend
 * session exists, it asks the backend to restart over that session's protocol. Otherwise it falls
 * back to the standard RestartDialogImpl prompt.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.getApplication
import com.intellij.util.ui.RestartDialog
import com.intellij.util.ui.RestartDialogImpl
import com.jetbrains.rdclient.client.getFrontendSessions
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.thinclient.restart.BackendRestartSupport
import com.jetbrains.thinclient.pluginsSync.ThinClientPluginSyncProtocolHelper

private val logger = logger<FrontendRestartDialog>()

internal class FrontendRestartDialog : RestartDialog {

  override fun showRestartRequired() {
    // Only the first frontend session is used, so with several sessions just one backend receives
    // the restart request.
    val backendSession: ClientAppSession? = if (BackendRestartSupport.isAvailable()) {
      getFrontendSessions(getApplication()).firstOrNull()
    }
    else {
      RestartDialogImpl.showRestartRequired()
      return
    }
    // Backend restart was reported available but no session was found, so it logs an error and
    // shows the standard local prompt instead.
    if (backendSession == null) {
      logger.error("")
      RestartDialogImpl.showRestartRequired()
      return
    }
    val rdBackend = backendSession.getProtocol()
    // The second argument is passed as true on every call from here.
    ThinClientPluginSyncProtocolHelper.requestBackendRestart(
      rdBackend,
      true
    )
  }
}
