package com.jetbrains.thinclient

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.rd.ui.bindable.views.utils.LiveActionGroup
import com.jetbrains.rdclient.actions.base.BackendActionTrait
import com.jetbrains.thinclient.actions.ActionGroupExpansionStrategy
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Which action groups the thin client expands through the backend, and what its two caches keep. */
class ActionGroupExpansionTest {
  private open class Group(vararg children: AnAction) : ActionGroup() {
    val children = children.toMutableList()
    override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()
  }
  private class Local : AnAction() { override fun actionPerformed(e: AnActionEvent) {} }
  private class Backend : AnAction(), BackendActionTrait { override fun actionPerformed(e: AnActionEvent) {} }

  @Test
  fun `a group delegates through a backend action among its children, and the caches keep the answers of fixed groups`() {
    val strategy = ActionGroupExpansionStrategy()
    val nested = Group(Group(Local(), Backend()))
    assertFalse(strategy.isDelegating(nested), "no backend actions are registered yet")
    strategy.afterActionRegistration()
    assertTrue(strategy.isDelegating(nested))

    val local = Group(Local())
    val live = LiveActionGroup().apply { children.add(Local()) }
    assertFalse(strategy.isDelegating(local))
    assertFalse(strategy.isDelegating(live))
    local.children.add(Backend())
    live.children.add(Backend())
    assertFalse(strategy.isDelegating(local), "a fixed group's answer is kept")
    assertTrue(strategy.isDelegating(live), "a live group is asked again")
    strategy.afterActionRegistration()
    assertTrue(strategy.isDelegating(local), "new registrations clear the kept local answers")

    local.children.clear()
    strategy.afterActionRegistration()
    assertTrue(strategy.isDelegating(local), "a delegating answer is kept")
  }
}
