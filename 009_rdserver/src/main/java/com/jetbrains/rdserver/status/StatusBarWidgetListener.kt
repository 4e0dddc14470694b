package com.jetbrains.rdserver.status

import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.StatusBarListener
import com.intellij.openapi.wm.StatusBarWidget

/** Mirrors the widgets added to, updated in and removed from the status bar into the client's status-bar model. */
internal class StatusBarWidgetListener(private val host: BackendStatusBarHost, private val statusBar: StatusBar) : StatusBarListener {
  override fun widgetAdded(widget: StatusBarWidget, anchor: String?) {
    val component = host.getWidgetComponent(widget, statusBar) ?: return
    val model = host.toProtocol(widget, anchor ?: "", component) ?: return
    host.statusBarModel.id2Widgets[widget.ID()] = model
  }

  override fun widgetUpdated(widget: StatusBarWidget) = host.updateWidget(widget.ID(), widget)

  override fun widgetRemoved(id: String) {
    host.statusBarModel.id2Widgets.remove(id)
  }
}
