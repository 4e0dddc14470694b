package com.intellij.cwm.plugin.common.toolbar

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel

/** A row of the session popup's user list: the user and the actions on that user. */
class RdUserActionGroup(val user: RdUserModel, private val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()

  override fun toString(): String = user.name
}
