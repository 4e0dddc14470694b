// Stand-in for the IDE platform's action groups: a group is an action that holds child actions; a wrapper stands for the group it wraps.
package com.intellij.openapi.actionSystem

abstract class ActionGroup : AnAction() {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}

open class ActionGroupWrapper(val delegate: ActionGroup) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = delegate.getChildren(e)
}
