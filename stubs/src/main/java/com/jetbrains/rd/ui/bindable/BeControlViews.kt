// Stand-in for the rd UI's bindable views: a control from the backend made into a Swing component that follows its
// enabled and visible state while the lifetime lives.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent {
  val view = when (this) {
    is BeLabel -> JLabel(text.value)
    is BeGrid -> JPanel().also { panel ->
      panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
      items.forEach { panel.add(it.getView(lifetime)) }
    }
    else -> JPanel()
  }
  enabled.advise(lifetime) { view.isEnabled = it }
  visible.advise(lifetime) { view.isVisible = it == com.jetbrains.ide.model.uiautomation.ControlVisibility.Visible }
  return view
}
