// Stand-in for the IDE platform's help tooltip: a description installed on a component as its Swing tooltip.
package com.intellij.ide

import javax.swing.JComponent
import javax.swing.ToolTipManager

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = also { it.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
    component.putClientProperty(HelpTooltip::class.java, this)
  }

  companion object {
    @JvmStatic fun dispose(component: JComponent) {
      if (component.getClientProperty(HelpTooltip::class.java) == null) return
      component.putClientProperty(HelpTooltip::class.java, null)
      component.toolTipText = null
    }

    /** Hides the tooltip shown now, if any. */
    @JvmStatic fun hide(component: JComponent) {
      val manager = ToolTipManager.sharedInstance()
      if (!manager.isEnabled) return
      manager.isEnabled = false
      manager.isEnabled = true
    }
  }
}
