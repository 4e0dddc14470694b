// Stand-in for the IDE platform's plain action group: its children, each added with the constraints that place it, and
// the empty action that stands for nothing.
package com.intellij.openapi.actionSystem

/** Where an action is placed among a group's children: before or after the action of [relativeToActionId]. */
class Constraints(val anchor: Anchor, val relativeToActionId: String?) {
  enum class Anchor { FIRST, LAST, BEFORE, AFTER }
}

open class DefaultActionGroup() : ActionGroup() {
  private val children = LinkedHashMap<AnAction, Constraints>()

  /** A group shown with the text, description and icon. */
  constructor(text: String?, description: String?, icon: javax.swing.Icon?) : this() {
    templatePresentation.text = text
    templatePresentation.description = description
    templatePresentation.icon = icon
  }

  @JvmOverloads fun add(action: AnAction, constraints: Constraints = Constraints(Constraints.Anchor.LAST, null)) {
    children[action] = constraints
  }

  fun addAll(vararg actions: AnAction) = actions.forEach { add(it) }

  fun removeAll() = children.clear()

  fun getConstraints(action: AnAction): Constraints? = children[action]

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.keys.toTypedArray()
}

class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
