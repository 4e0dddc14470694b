package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Tells the backend whether the panel is shown, and where, as it is added to or removed from a showing window. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    if (!lifetime.isAlive || (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) == 0L) return
    panel.adapter.setVisible(panel.isShowing)
    if (panel.isShowing) panel.adapter.updatePositionForModel()
  }
}
