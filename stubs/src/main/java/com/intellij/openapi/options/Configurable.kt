// Stand-in for the IDE platform's settings pages and the settings dialog that shows them.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JOptionPane

open class ShowSettingsUtil {
  companion object {
    @JvmStatic fun getInstance(): ShowSettingsUtil =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(ShowSettingsUtil::class.java)
  }

  /** Shows the page in a dialog and applies it when the user confirms a change. */
  open fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    configurable.reset()
    val answer = JOptionPane.showConfirmDialog(null, configurable.createComponent(), configurable.displayName, JOptionPane.OK_CANCEL_OPTION)
    if (answer != JOptionPane.OK_OPTION) return false
    if (configurable.isModified()) configurable.apply()
    return true
  }

  /** Shows every page of the groups, one after another. */
  open fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    for (group in groups) for (configurable in group.configurables) {
      try {
        if (!editConfigurable(project, configurable)) return
      }
      finally {
        configurable.disposeUIResources()
      }
    }
  }
}
