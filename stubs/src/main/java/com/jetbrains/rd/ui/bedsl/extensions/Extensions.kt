// Stand-in for the IDE's BeControl DSL extensions: showing or hiding a control, and wrapping it in a collapsible panel.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl

fun BeControl.setVisibility(visible: Boolean) =
  this.visible.set(if (visible) com.jetbrains.ide.model.uiautomation.ControlVisibility.Visible else com.jetbrains.ide.model.uiautomation.ControlVisibility.Collapsed)

fun BeControl.inCollapsiblePanel(title: String, expanded: Boolean): BeCollapsiblePanel = BeCollapsiblePanel(title, this, expanded)

/** This control and every control inside it, depth first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  val children: List<BeControl> = when (val control = this@descendants) {
    is com.jetbrains.ide.model.uiautomation.BeGrid -> control.items
    is com.jetbrains.ide.model.uiautomation.BeScrollablePanel -> listOf(control.content)
    is BeCollapsiblePanel -> listOf(control.content)
    is com.jetbrains.ide.model.uiautomation.BeBehaviorControl -> listOf(control.content)
    is com.jetbrains.ide.model.uiautomation.BeEditorComboBox -> listOf(control.editor)
    is com.jetbrains.ide.model.uiautomation.BeTreeGrid -> control.fakeRoot.children
    is com.jetbrains.ide.model.uiautomation.BeTreeGridLine -> control.children
    else -> emptyList()
  }
  for (child in children.toList()) yieldAll(child.descendants())
}

fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): Sequence<T> = descendants().filter { type.isInstance(it) }.map { type.cast(it) }
