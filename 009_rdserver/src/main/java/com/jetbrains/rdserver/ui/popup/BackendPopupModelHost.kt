package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BePopupsUiModel

/** The popups shown to a client (a service of its session): its popups UI model; what it shows ends when it is disposed. */
class BackendPopupModelHost : Disposable {
  val uiModel: BePopupsUiModel = BePopupsUiModel()

  override fun dispose() {}

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost =
      session.getService(BackendPopupModelHost::class.java) ?: throw IllegalStateException("No popup model host for ${session.clientId}")
  }
}
