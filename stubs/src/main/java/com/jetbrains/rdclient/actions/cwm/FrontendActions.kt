// Stand-in for the thin-client framework's backend actions on the client: the listener told of actions the backend
// registers, and the session's host that expands backend groups and tracks pending update requests.
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionRegistrationModel

interface FrontendActionRegistrationListener {
  fun afterActionRegistration(models: List<ActionRegistrationModel>)
}

class FrontendAsyncActionHost {
  /** Expands a backend group; without the backend's answer in this process, the group's own children ([local]). */
  suspend fun expandActionGroupAsync(presentationFactory: PresentationFactory, context: DataContext, place: String, groupId: String,
                                     uiKind: ActionUiKind, local: suspend () -> List<AnAction>): List<AnAction> = local()

  /** Waits until the update requests of [actionId] at [place] sent so far are answered; none is sent in this process. */
  suspend fun awaitPendingRequests(actionId: String, place: String) {}

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): FrontendAsyncActionHost = session.getService(FrontendAsyncActionHost::class.java)!!
  }
}
