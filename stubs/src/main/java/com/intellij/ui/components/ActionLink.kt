// Stand-in for the IDE platform's action link: a borderless button drawn as a link that runs its action when clicked.
package com.intellij.ui.components

import java.awt.Cursor
import java.awt.event.ActionListener
import javax.swing.JButton

class ActionLink(text: String, listener: ActionListener) : JButton(text) {
  init {
    isBorderPainted = false
    isContentAreaFilled = false
    cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    addActionListener(listener)
  }

  /** Shows the external-link arrow after the text. */
  fun setExternalLinkIcon() {
    icon = com.intellij.icons.AllIcons.Ide.External_link_arrow
    horizontalTextPosition = LEADING
  }
}
