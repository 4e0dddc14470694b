package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.ide.model.ActionBaseModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** The host of a client's asynchronous action updates: the caches of an update session go to the client as models. */
class BackendAsyncActionHost

/** The ids under which a client knows the host's actions: a composite group's own id, else the id it is registered under. */
object BackendActionIdProvider {
  fun getId(action: AnAction, session: ClientAppSession): String? = (action as? CompositeIdWrapperGroup)?.id ?: ActionProvider.getId(action)
}

/** Several groups shown to a client as one, under one id: its children are theirs. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> =
    actions.flatMap { (it as? ActionGroup)?.getChildren(e)?.asList() ?: listOf(it) }.toTypedArray()
}

/** Turns the session's actions into the models the client registers; an action without an id has none. */
class BackendActionConverter(private val session: ClientAppSession) {
  class Options

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? =
    BackendActionIdProvider.getId(action, session)?.let(::ActionBaseModel)
}
