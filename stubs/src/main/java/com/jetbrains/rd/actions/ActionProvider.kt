// Stand-in for the rd action provider: an action's id, as the action manager knows it.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction

object ActionProvider {
  @JvmStatic fun getId(action: AnAction): String? = ActionManager.getInstance().getId(action)
}
