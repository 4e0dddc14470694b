// Stand-in for the IDE platform's "restart required" dialog: asks whether to restart now and restarts on yes.
package com.intellij.util.ui

import com.intellij.openapi.application.ApplicationManager
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane

interface RestartDialog {
  fun showRestartRequired()
}

object RestartDialogImpl {
  @JvmStatic fun showRestartRequired() {
    if (GraphicsEnvironment.isHeadless()) return
    val answer = JOptionPane.showConfirmDialog(null, "Restart to apply the changes?", "Restart Required", JOptionPane.YES_NO_OPTION)
    if (answer == JOptionPane.YES_OPTION) ApplicationManager.getApplication().exit(false, true, true)
  }
}
