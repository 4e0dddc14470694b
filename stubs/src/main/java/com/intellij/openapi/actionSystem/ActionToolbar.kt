// Stand-in for the IDE platform's action toolbar: the Swing component that shows a row of actions, found from a component in it.
package com.intellij.openapi.actionSystem

import javax.swing.JComponent

interface ActionToolbar {
  val component: JComponent

  /** Updates the toolbar's actions now rather than on its next scheduled update. */
  fun updateActionsImmediately() {}

  companion object {
    @JvmField val DEFAULT_MINIMUM_BUTTON_SIZE: java.awt.Dimension = java.awt.Dimension(22, 22)

    /** The toolbar whose component holds the given component, if any. */
    @JvmStatic fun findToolbarBy(component: java.awt.Component?): ActionToolbar? =
      generateSequence(component) { it.parent }.filterIsInstance<ActionToolbar>().firstOrNull()
  }
}
