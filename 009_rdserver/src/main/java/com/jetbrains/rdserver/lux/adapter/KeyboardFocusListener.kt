package com.jetbrains.rdserver.lux.adapter

import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer
import javax.swing.SwingUtilities

/** Tells [listener] the focus owner when it lies in [window], and null when the focus leaves the window. */
internal class KeyboardFocusListener(
  private val focusManager: KeyboardFocusManager,
  private val window: Window,
  private val listener: Consumer<Component?>,
) : PropertyChangeListener {
  override fun propertyChange(event: PropertyChangeEvent) {
    if (event.propertyName != "focusOwner") return
    val owner = focusManager.focusOwner
    listener.accept(if (owner != null && SwingUtilities.isDescendingFrom(owner, window)) owner else null)
  }
}
