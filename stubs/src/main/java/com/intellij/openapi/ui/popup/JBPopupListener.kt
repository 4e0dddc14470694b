// Stand-in for the IDE platform's popup listener: told before a popup (or balloon) shows and when it closes.
package com.intellij.openapi.ui.popup

interface JBPopupListener {
  fun beforeShown(event: LightweightWindowEvent) {}

  fun onClosed(event: LightweightWindowEvent) {}
}

/** A popup or balloon shown or closed, and whether it closed with a result. */
class LightweightWindowEvent @JvmOverloads constructor(val balloon: Balloon, val isOk: Boolean = false)
