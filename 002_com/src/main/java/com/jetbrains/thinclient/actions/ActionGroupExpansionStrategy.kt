/*
 * Decides whether an action group delegates, meaning it is a BackendActionTrait or holds one at
 * any depth, by recursing through its children and memoizing verdicts in two concurrent sets.
 * Nothing counts as delegating until afterActionRegistration has been called.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ui.bindable.views.utils.LiveActionGroup
import com.jetbrains.rdclient.actions.base.BackendActionTrait
import java.util.concurrent.ConcurrentHashMap

class ActionGroupExpansionStrategy() {
  /**
   * While false, isDelegating answers false at once without looking at any group.
   */
  @Volatile private var hasDelegatingActions: Boolean = false

  // groups known not to delegate, and groups known to delegate
  private val localGroupCache = ConcurrentHashMap.newKeySet<ActionGroup>()
  private val delegatingGroupCache = ConcurrentHashMap.newKeySet<ActionGroup>()

  fun afterActionRegistration() {
    hasDelegatingActions = true
    // Newly registered actions can turn a cached "local" group into a delegating one, so only the
    // negative verdicts are dropped.
    localGroupCache.clear()
  }

  fun isDelegating(group: ActionGroup): Boolean {
    if (!hasDelegatingActions) return false
    if (group is BackendActionTrait) return true
    if (delegatingGroupCache.contains(group)) return true
    // "delegating: false" results of LiveActionGroups are never cached.
    if (localGroupCache.contains(group)) return false
    // Stops at the first delegating child, so later children are never visited.
    for (action in group.getChildren(null)) {
      if (isDelegating(action)) {
        if (!canChangeDelegationStatus(group)) {
          delegatingGroupCache.add(group)
        }
        return true
      }
    }
    if (!canChangeDelegationStatus(group)) {
      localGroupCache.add(group)
    }
    return false
  }

  private fun canChangeDelegationStatus(group: ActionGroup): Boolean {
    return group is LiveActionGroup
  }

  private fun isDelegating(action: AnAction): Boolean {
    if (action is BackendActionTrait) {
      return true
    }
    if (action !is ActionGroup) {
      // a plain action that is not a backend action never delegates
      return false
    }
    return isDelegating(action)
  }
}
