// Stand-in for the IDE platform's focus manager: the AWT focus owner, and focus handed back to the focused window.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager

class IdeFocusManager private constructor() {
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  /** Focuses the default component of the focused window. */
  fun requestDefaultFocus(forced: Boolean) {
    val window = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow ?: return
    window.focusTraversalPolicy?.getDefaultComponent(window)?.requestFocusInWindow()
  }

  companion object {
    private val instance = IdeFocusManager()

    @JvmStatic fun getGlobalInstance(): IdeFocusManager = instance
  }
}
