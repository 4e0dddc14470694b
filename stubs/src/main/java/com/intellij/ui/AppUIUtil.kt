// Stand-in for the IDE platform's application UI helpers: the fractional-metrics hint of the IDE's text, as set in UISettings;
// the application's icon (an empty icon of the asked size: the host has no icon files here).
package com.intellij.ui

import com.intellij.ide.ui.UISettings
import com.intellij.ui.scale.ScaleContext
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object AppUIUtil {
  @JvmStatic fun getAdjustedFractionalMetricsValue(): Any = UISettings.uiFractionalMetricsHint

  @JvmStatic fun loadApplicationIcon(context: ScaleContext, size: Int): Icon = object : Icon {
    override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
    override fun getIconWidth(): Int = size
    override fun getIconHeight(): Int = size
  }
}
