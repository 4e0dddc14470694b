// Stand-in for the IDE platform's popup handler: a mouse listener that asks for a popup menu on the platform's popup
// trigger.
package com.intellij.ui

import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

abstract class PopupHandler : MouseAdapter() {
  abstract fun invokePopup(comp: Component, x: Int, y: Int)

  override fun mousePressed(e: MouseEvent) = popup(e)

  override fun mouseReleased(e: MouseEvent) = popup(e)

  private fun popup(e: MouseEvent) {
    if (e.isPopupTrigger && !e.isConsumed) invokePopup(e.component, e.x, e.y).also { e.consume() }
  }
}
