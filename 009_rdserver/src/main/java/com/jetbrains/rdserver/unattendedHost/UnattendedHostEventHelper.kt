package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxKeyEventType
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import java.awt.AWTEvent
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.time.Instant
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities

/** Input a client sends through Lux, made into AWT events of the host's window and dispatched there. */
object UnattendedHostEventHelper {
  /** When the last client input was dispatched; null before the first. */
  @Volatile var lastActionTime: Instant? = null
    private set

  /**
   * Makes [event] an AWT event of the component at its point in [window]'s content (a key event: of the focus owner) and
   * dispatches it. A drag goes to the component that [lastPressed] was pressed on. Gives the dispatched event.
   */
  fun convertAndDispatchLxEvent(session: ClientAppSession, event: LxEvent, window: Window, lastPressed: MouseEvent?): AWTEvent? {
    val awtEvent = when (event) {
      is LxMouseEvent -> {
        val content: Component = (window as? RootPaneContainer)?.contentPane ?: window
        val target = lastPressed?.component?.takeIf { event.type == LxMouseEventType.Dragged }
                     ?: SwingUtilities.getDeepestComponentAt(content, event.x, event.y) ?: content
        val point = SwingUtilities.convertPoint(content, event.x, event.y, target)
        val id = when (event.type) {
          LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
          LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
          LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
          LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
          LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
          LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
          LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
        }
        MouseEvent(target, id, System.currentTimeMillis(), event.modifiers, point.x, point.y, event.clickCount, false, event.button)
      }
      is LxKeyEvent -> {
        val target = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
                       ?.takeIf { SwingUtilities.isDescendingFrom(it, window) } ?: window
        val id = when (event.type) {
          LxKeyEventType.Pressed -> KeyEvent.KEY_PRESSED
          LxKeyEventType.Released -> KeyEvent.KEY_RELEASED
          LxKeyEventType.Typed -> KeyEvent.KEY_TYPED
        }
        KeyEvent(target, id, System.currentTimeMillis(), event.modifiers,
                 if (id == KeyEvent.KEY_TYPED) KeyEvent.VK_UNDEFINED else event.keyCode, event.keyChar)
      }
    }
    IdeEventQueue.getInstance().dispatchEvent(awtEvent)
    lastActionTime = Instant.now()
    return awtEvent
  }
}
