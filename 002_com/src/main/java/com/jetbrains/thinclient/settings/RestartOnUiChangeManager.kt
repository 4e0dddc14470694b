/*
 * Application-level service holding one in-memory flag that callers read and set to decide whether
 * a restart dialog is shown.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.getApplication
import com.jetbrains.rd.platform.util.idea.LifetimedService

@Service(Service.Level.APP)
class RestartOnUiChangeManager : LifetimedService() {

  companion object {
    fun getInstance(): RestartOnUiChangeManager = getApplication().service()
  }

  /**
   * Starts true, so the dialog is shown until a caller turns it off. The value lives only in this
   * service instance and is not saved here.
   */
  private var showRestartDialog = true

  fun getShowRestartDialogOption(): Boolean = showRestartDialog

  fun setShowRestartDialog(shouldRestart: Boolean) {
    showRestartDialog = shouldRestart
  }
}
