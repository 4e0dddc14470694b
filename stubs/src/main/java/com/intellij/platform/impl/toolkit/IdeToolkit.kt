// Stand-in for the IDE platform's toolkit pieces: the screens' configurations, focus delivered to a component, and the
// component under the mouse.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.GraphicsEnvironment
import java.awt.MouseInfo
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent
import javax.swing.SwingUtilities

class IdeGraphicsEnvironment private constructor() {
  /** The configuration of the screen that holds most of [bounds], else the default screen's. */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? {
    val env = GraphicsEnvironment.getLocalGraphicsEnvironment()
    if (GraphicsEnvironment.isHeadless()) return null
    val configs = env.screenDevices.map { it.defaultConfiguration }
    return configs.maxByOrNull { it.bounds.intersection(bounds).let { r -> if (r.isEmpty) 0 else r.width * r.height } }
           ?: env.defaultScreenDevice.defaultConfiguration
  }

  companion object {
    private val instance = IdeGraphicsEnvironment()

    @JvmStatic fun getInstance(): IdeGraphicsEnvironment = instance
  }
}

object IdeKeyboardFocusManagerPeer {
  /** Moves the focus from [from] to [to], a component of [window]; tells whether it was asked for. */
  @JvmStatic fun deliverFocus(from: Component?, to: Component, window: Window, temporary: Boolean,
                              focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
    if (!focusedWindowChangeAllowed && !window.isFocused) return false
    return to.requestFocusInWindow(cause)
  }
}

object IdeMouseInfoPeer {
  /** The deepest component under the mouse pointer, if the pointer is over a window. */
  @JvmStatic val componentUnderCursor: Component?
    get() {
      val location = MouseInfo.getPointerInfo()?.location ?: return null
      val window = Window.getWindows().firstOrNull { it.isShowing && it.bounds.contains(location) } ?: return null
      SwingUtilities.convertPointFromScreen(location, window)
      return SwingUtilities.getDeepestComponentAt(window, location.x, location.y)
    }
}
