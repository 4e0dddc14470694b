// Stand-in for the IDE platform's screen helpers: a rectangle moved, and shrunk where needed, into the screen it is on.
package com.intellij.ui

import java.awt.GraphicsEnvironment
import java.awt.Rectangle

object ScreenUtil {
  @JvmStatic fun fitToScreen(rectangle: Rectangle) {
    val environment = GraphicsEnvironment.getLocalGraphicsEnvironment()
    if (GraphicsEnvironment.isHeadless()) return
    val screen = environment.screenDevices.map { it.defaultConfiguration.bounds }.firstOrNull { it.intersects(rectangle) }
                 ?: environment.maximumWindowBounds
    rectangle.width = minOf(rectangle.width, screen.width)
    rectangle.height = minOf(rectangle.height, screen.height)
    rectangle.x = rectangle.x.coerceIn(screen.x, screen.x + screen.width - rectangle.width)
    rectangle.y = rectangle.y.coerceIn(screen.y, screen.y + screen.height - rectangle.height)
  }
}
