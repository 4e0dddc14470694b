// Stand-in for the IDE platform's application UI helpers: the fractional-metrics hint of the IDE's text, as set in UISettings.
package com.intellij.ui

import com.intellij.ide.ui.UISettings

object AppUIUtil {
  @JvmStatic fun getAdjustedFractionalMetricsValue(): Any = UISettings.uiFractionalMetricsHint
}
