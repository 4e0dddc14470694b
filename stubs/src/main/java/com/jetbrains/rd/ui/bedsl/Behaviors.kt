// Stand-in for the IDE's BeControl DSL behaviours: a shortcut or a double click on a control runs an action on this side.
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** Marks DSL members meant for the converters only. */
@RequiresOptIn
annotation class BedslInternals

private fun BeControl.behaviors(): BeBehaviorControl = this as? BeBehaviorControl ?: BeBehaviorControl(this)

/** Runs [action] each time the client reports [shortcut] on this control while [lifetime] lives. */
fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): BeBehaviorControl =
  behaviors().apply {
    customShortcuts.add(shortcut)
    shortcutPressed.advise(lifetime) { if (it == shortcut) action() }
  }

/** Runs [action] each time the client double-clicks this control while [lifetime] lives. */
fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeBehaviorControl =
  behaviors().apply { doubleClicked.advise(lifetime) { action() } }
