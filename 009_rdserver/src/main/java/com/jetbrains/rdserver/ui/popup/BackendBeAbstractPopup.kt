package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rd.ide.model.BePopup
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.util.concurrent.atomic.AtomicInteger

/**
 * A list popup shown to the client of [settings]' session: shown, its model ([BePopup]) goes into the client's popups UI
 * model; the client's choice goes to the content provider and closes it; cancelled, it leaves the model.
 */
class BackendBeAbstractPopup(private val settings: BePopupSettings, private var contentProvider: BeListPopupContentProvider<*>) : JBPopup {
  private val id = idCounter.incrementAndGet()
  private var showing: LifetimeDefinition? = null

  fun setPopupContentProvider(provider: BeListPopupContentProvider<*>) {
    contentProvider = provider
  }

  override fun showInCenterOf(component: Component) {
    if (showing != null) return
    val host = BackendPopupModelHost.getInstance(settings.session)
    val lifetime = host.defineNestedLifetime()
    @Suppress("UNCHECKED_CAST") val provider = contentProvider as BeListPopupContentProvider<Any?>
    val model = BePopup(settings.title, provider.items().map(provider::text), settings.adText)
    model.chosen.advise(lifetime) { index ->
      provider.choose(index)
      close()
    }
    model.cancelled.advise(lifetime) { cancel() }
    host.uiModel.bePopups[id] = model
    lifetime.onTermination { host.uiModel.bePopups.remove(id) }
    showing = lifetime
  }

  override fun cancel() {
    if (settings.cancelCallback?.compute() == false) return
    close()
  }

  private fun close() {
    showing?.terminate()
    showing = null
  }

  private companion object {
    val idCounter = AtomicInteger()
  }
}
