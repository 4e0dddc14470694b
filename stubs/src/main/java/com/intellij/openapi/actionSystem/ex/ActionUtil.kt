// Stand-in for the IDE platform's action helpers: an action is updated before it runs, and runs if it is enabled.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

object ActionUtil {
  /** The actions shown inline beside an item, a client property of its presentation. */
  @JvmField val INLINE_ACTIONS: com.intellij.openapi.util.Key<List<AnAction>> = com.intellij.openapi.util.Key.create("INLINE_ACTIONS")

  /** Updates the action for the event; true if it may run. */
  @JvmStatic fun lastUpdateAndCheckDumb(action: AnAction, e: AnActionEvent, visibilityMatters: Boolean): Boolean {
    action.update(e)
    return e.presentation.isEnabled && (!visibilityMatters || e.presentation.isVisible)
  }

  @JvmStatic fun performDumbAwareWithCallbacks(action: AnAction, e: AnActionEvent, performRunnable: Runnable) = performRunnable.run()
}
