// Stand-in for the IDE platform's action groups: a group is an action that holds child actions; a wrapper stands for the group it wraps.
package com.intellij.openapi.actionSystem

abstract class ActionGroup : AnAction() {
  /** Whether the group is shown as a popup of its children rather than in line. */
  var isPopup: Boolean = false

  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}

open class ActionGroupWrapper(val delegate: ActionGroup) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = delegate.getChildren(e)
}
