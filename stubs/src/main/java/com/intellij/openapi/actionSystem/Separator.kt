// Stand-in for the IDE platform's separator between actions in a menu: an action that does nothing.
package com.intellij.openapi.actionSystem

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
