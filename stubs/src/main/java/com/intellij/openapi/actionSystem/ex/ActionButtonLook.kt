// Stand-in for the IDE platform's action button look: paints a button's background by its pop state, in the look and
// feel's hover and pressed colours.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.ui.JBColor
import java.awt.Color
import java.awt.Graphics
import javax.swing.JComponent

open class ActionButtonLook {
  fun <T> paintBackground(g: Graphics, component: T) where T : JComponent, T : ActionButtonComponent {
    val color = when (component.getPopState()) {
      ActionButtonComponent.PUSHED -> JBColor.namedColor("ActionButton.pressedBackground", Color(0xCFCFCF))
      ActionButtonComponent.POPPED -> JBColor.namedColor("ActionButton.hoverBackground", Color(0xDFDFDF))
      else -> return
    }
    g.color = color
    g.fillRect(0, 0, component.width, component.height)
  }

  open fun updateUI() {}

  companion object {
    @JvmField val SYSTEM_LOOK: ActionButtonLook = ActionButtonLook()
  }
}
