package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.awt.Component
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a converted control's state equal to its Swing component's while the conversion's lifetime lives. */
object ComponentPropertiesTrackerUtil {
  /** Visibility, enabled state and tooltip; followed later only when the options track component changes. */
  fun trackComponentDefaultProperties(component: Component, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    control.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
    control.enabled.set(component.isEnabled)
    if (component is JComponent) control.tooltip.set(component.toolTipText)
    if (!trackOptions.componentChangeTrack) return

    val propertyListener = PropertyChangeListener { event ->
      when (event.propertyName) {
        "enabled" -> control.enabled.set(component.isEnabled)
        JComponent.TOOL_TIP_TEXT_KEY -> control.tooltip.set((component as JComponent).toolTipText)
      }
    }
    val visibilityListener = object : ComponentAdapter() {
      override fun componentShown(e: ComponentEvent) = control.visible.set(ControlVisibility.Visible)
      override fun componentHidden(e: ComponentEvent) = control.visible.set(ControlVisibility.Hidden)
    }
    lifetime.bracketIfAlive(
      {
        component.addPropertyChangeListener(propertyListener)
        component.addComponentListener(visibilityListener)
      },
      {
        component.removePropertyChangeListener(propertyListener)
        component.removeComponentListener(visibilityListener)
      })
  }

  /** Hands [handler] the component's client property [name] now, and each new value while tracking component changes. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { event -> handler(event.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }, { component.removePropertyChangeListener(name, listener) })
  }
}
