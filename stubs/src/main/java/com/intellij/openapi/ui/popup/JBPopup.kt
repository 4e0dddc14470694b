// Stand-in for the IDE platform's popup: shown on a component, cancelled (closed) by its owner.
package com.intellij.openapi.ui.popup

interface JBPopup {
  fun cancel()

  /** Shows the popup in the middle of [component]; a popup that can't be shown refuses. */
  fun showInCenterOf(component: java.awt.Component): Unit = throw UnsupportedOperationException("$this can't be shown")
}
