package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.extensions.Extensions
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent
import javax.swing.SwingUtilities

/** Binds the local components of a Lux panel: each component a binder accepts becomes a local component of the panel. */
object LuxBackendLocalBindingManager {
  private const val BINDER_POINT = "luxBackendLocalBinder"

  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val binders = Extensions.instances(BINDER_POINT).filterIsInstance<LuxBackendLocalBinder>()
    if (binders.isNotEmpty()) bind(lifetime, adapter.window, adapter, binders)
  }

  private fun bind(lifetime: Lifetime, component: Component, adapter: LuxComponentAdapter, binders: List<LuxBackendLocalBinder>) {
    if (component is JComponent) {
      val binder = binders.firstOrNull { it.accept(component, adapter) == LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE }
      if (binder != null) {
        val info = binder.bind(lifetime, component, adapter) ?: return
        val host = info.hostComponent
        info.localComponent.bounds.set(SwingUtilities.convertRectangle(host.parent, host.bounds, adapter.window).toLx())
        info.localComponent.visible.set(host.isShowing)
        adapter.addLocalComponent(lifetime, info.localComponent)
        return
      }
    }
    if (component is Container) component.components.forEach { bind(lifetime, it, adapter, binders) }
  }
}
