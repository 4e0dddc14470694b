package com.jetbrains.rdserver.ui

import com.intellij.openapi.application.ApplicationManager
import java.awt.Rectangle
import javax.swing.JComponent

/**
 * Where the host's components stand on a client's screen: while an action runs for a component the client clicked, the
 * component's bounds there are kept in its client property [SCREEN_BOUNDS_KEY], so that what the action shows is placed
 * next to it on that screen.
 */
class BackendClientComponentHost {
  fun withScreenBounds(component: JComponent, bounds: Rectangle?, action: () -> Unit) {
    val previous = component.getClientProperty(SCREEN_BOUNDS_KEY)
    component.putClientProperty(SCREEN_BOUNDS_KEY, bounds)
    try {
      action()
    }
    finally {
      component.putClientProperty(SCREEN_BOUNDS_KEY, previous)
    }
  }

  companion object {
    const val SCREEN_BOUNDS_KEY: String = "BackendClientComponentHost.screenBounds"

    @JvmStatic fun getInstance(): BackendClientComponentHost =
      ApplicationManager.getApplication().getService(BackendClientComponentHost::class.java)
  }
}
