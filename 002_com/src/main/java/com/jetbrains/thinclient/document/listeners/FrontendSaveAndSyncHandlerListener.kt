/*
 * Forwards save-and-sync events to the frontend app session as async requests: a refresh request
 * before each refresh and a settings-save request before each save. Both paths return silently
 * when no frontend session exists.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.frontendAppSessionOrNull

class FrontendSaveAndSyncHandlerListener : SaveAndSyncHandlerListener {

  override fun beforeRefresh() {
    val frontendSession = frontendAppSessionOrNull ?: return
    FrontendAsyncRequestExecutor.getInstance(frontendSession).submitRequest(FrontendRefreshRequest())
  }

  override fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
    // Defers the session lookup and submission to the application's event queue, so the callback
    // returns at once and the session is read only when the queued runnable runs.
    invokeLater {
      val frontendSession = frontendAppSessionOrNull ?: return@invokeLater
      beforeSave(frontendSession, task, forceExecuteImmediately)
    }
  }

  private fun beforeSave(session: ClientAppSession, task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
    // Of the task, only its forceSavingAllSettings flag is sent, paired with
    // forceExecuteImmediately.
    FrontendAsyncRequestExecutor.getInstance(session).submitRequest(FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately))
  }
}
