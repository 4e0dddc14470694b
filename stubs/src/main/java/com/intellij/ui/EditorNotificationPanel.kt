// Stand-in for the IDE platform's notification panel: a text on a coloured background with a close button that runs
// its close action.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color?) : JPanel(BorderLayout()) {
  private val label = JLabel()
  private val close = JButton("×")

  init {
    if (background != null) this.background = background
    add(label, BorderLayout.CENTER)
  }

  var text: String
    get() = label.text
    set(value) { label.text = value }

  fun setCloseAction(action: Runnable) {
    close.actionListeners.forEach { close.removeActionListener(it) }
    close.addActionListener { action.run() }
    add(close, BorderLayout.EAST)
  }
}
