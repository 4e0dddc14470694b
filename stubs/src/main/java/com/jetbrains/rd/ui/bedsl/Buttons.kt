// Stand-in for the IDE's BeControl DSL button and action link builders: each click runs the action while the lifetime lives.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeButton =
  BeButton(text).also { it.clicked.advise(lifetime) { action() } }

fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink =
  BeLink(text, "").also { it.clicked.advise(lifetime) { action() } }
