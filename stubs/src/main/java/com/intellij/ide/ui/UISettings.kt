// Stand-in for the IDE platform's UI settings: the text anti-aliasing of the IDE and of the editor, the fractional-metrics
// hints, and whether help tooltips are shown; the settings keep the values set.
package com.intellij.ide.ui

import java.awt.RenderingHints

class UISettings {
  companion object {
    @Volatile @JvmStatic var ideAAType: AntialiasingType = AntialiasingType.GREYSCALE
    @Volatile @JvmStatic var editorAAType: AntialiasingType = AntialiasingType.GREYSCALE
    @Volatile @JvmStatic var uiFractionalMetricsHint: Any = RenderingHints.VALUE_FRACTIONALMETRICS_OFF
    @Volatile @JvmStatic var editorFractionalMetricsHint: Any = RenderingHints.VALUE_FRACTIONALMETRICS_OFF
    @Volatile @JvmStatic var ideHelpTooltipEnabled: Boolean = true

    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = ideHelpTooltipEnabled
  }
}

enum class AntialiasingType(private val hint: Any) {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  companion object {
    /** The text anti-aliasing hint set for the editor or for the rest of the IDE. */
    @JvmStatic fun getKeyForCurrentScope(inEditor: Boolean): Any? = (if (inEditor) UISettings.editorAAType else UISettings.ideAAType).hint
  }
}

/** Told when the look and feel changes. */
fun interface LafManagerListener {
  fun lookAndFeelChanged(source: LafManager)

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<LafManagerListener> =
      com.intellij.util.messages.Topic("LaF changed", LafManagerListener::class.java)
  }
}
