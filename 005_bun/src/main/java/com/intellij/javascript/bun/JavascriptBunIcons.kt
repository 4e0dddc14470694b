package com.intellij.javascript.bun

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object JavascriptBunIcons {
  /**
   * A round bun, 16x16.
   */
  @JvmField
  val Bun: Icon = object : Icon {
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      g.color = Color(0xFB, 0xF0, 0xDF)
      g.fillOval(x + 1, y + 3, 14, 11)
      g.color = Color(0x4A, 0x3A, 0x2A)
      g.drawOval(x + 1, y + 3, 14, 11)
    }

    override fun getIconWidth(): Int = 16
    override fun getIconHeight(): Int = 16
  }
}
