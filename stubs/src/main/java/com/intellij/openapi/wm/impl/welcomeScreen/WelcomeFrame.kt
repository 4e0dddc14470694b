// Stand-in for the IDE platform's welcome frame: shown when no project is open.
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.openapi.project.ProjectManager
import javax.swing.JFrame

class WelcomeFrame : JFrame("Welcome") {
  companion object {
    @JvmStatic fun showIfNoProjectOpened() {
      if (ProjectManager.getInstance().openProjects.isNotEmpty()) return
      WelcomeFrame().apply { setSize(400, 300); isVisible = true }
    }
  }
}
