package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import java.awt.Graphics
import javax.swing.JPanel

/**
 * The frontend's Swing panel showing a backend panel, by its Lux id: its adapter binds it to the panel's model and
 * paints the backend's frames; local components sit in it at absolute bounds.
 */
class LuxFrontendPanel(lifetime: Lifetime, model: LxPanel, val luxId: Int) : JPanel(null) {
  val adapter: LuxFrontendPanelAdapter = LuxFrontendPanelAdapter(lifetime, this, model)

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    adapter.paintComponent(g)
  }

  /** Told of each value the panel's model receives from the backend or sends to it. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)
    fun signalSent(name: String, value: Any?)
  }
}
