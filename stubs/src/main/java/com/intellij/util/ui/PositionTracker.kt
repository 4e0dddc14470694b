// Stand-in for the IDE platform's position tracker: where a popup or balloon shown for a component goes; a static one
// always gives the same point.
package com.intellij.util.ui

import com.intellij.ui.awt.RelativePoint
import java.awt.Component

abstract class PositionTracker<T>(val component: Component?) {
  abstract fun recalculateLocation(obj: T): RelativePoint?

  class Static<T>(private val point: RelativePoint?) : PositionTracker<T>(point?.component) {
    override fun recalculateLocation(obj: T): RelativePoint? = point
  }
}
