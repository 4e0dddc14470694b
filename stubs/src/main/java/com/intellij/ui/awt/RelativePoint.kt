// Stand-in for the IDE platform's point relative to a component, and where it lies on the screen.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point
import javax.swing.SwingUtilities

class RelativePoint(val originalComponent: Component, val originalPoint: Point) {
  val component: Component get() = originalComponent

  val screenPoint: Point
    get() = Point(originalPoint).also { if (originalComponent.isShowing) SwingUtilities.convertPointToScreen(it, originalComponent) }
}
