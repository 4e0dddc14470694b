// Stand-in for the rd UI's live action group: a group whose children may change while it is shown.
package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

open class LiveActionGroup : ActionGroup() {
  val children: MutableList<AnAction> = ArrayList()

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()
}
