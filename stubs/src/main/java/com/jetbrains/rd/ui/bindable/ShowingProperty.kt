// Stand-in for the rd UI helper that follows whether a component is showing on screen.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.awt.Component
import java.awt.event.HierarchyEvent

/** Whether the component shows, kept current by its hierarchy events. */
fun Component.showingProperty(): IPropertyView<Boolean> {
  val showing = Property(isShowing)
  addHierarchyListener { e -> if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L) showing.set(isShowing) }
  return showing
}
