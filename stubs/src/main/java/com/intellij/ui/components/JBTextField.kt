// Stand-in for the IDE platform's text field: it paints its empty text in grey while it holds no text.
package com.intellij.ui.components

import com.intellij.util.ui.StatusText
import java.awt.Color
import java.awt.Graphics
import javax.swing.JCheckBox
import javax.swing.JTextField

interface ComponentWithEmptyText {
  val emptyText: StatusText
}

open class JBTextField(columns: Int) : JTextField(columns), ComponentWithEmptyText {
  constructor() : this(0)

  override val emptyText: StatusText = StatusText()

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (text.isEmpty() && emptyText.text.isNotEmpty()) {
      g.color = Color.GRAY
      g.drawString(emptyText.text, insets.left, insets.top + g.fontMetrics.ascent)
    }
  }
}

open class JBCheckBox(text: String?) : JCheckBox(text)
