// Stand-in for the IDE platform's colour icon: a square of the given size filled with the colour.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class ColorIcon(private val size: Int, val iconColor: Color) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    g.color = iconColor
    g.fillRect(x, y, size, size)
  }
  override fun getIconWidth(): Int = size
  override fun getIconHeight(): Int = size
}
