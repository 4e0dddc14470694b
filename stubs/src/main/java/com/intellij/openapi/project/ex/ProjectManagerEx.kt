// Stand-in for the IDE platform's extended project manager: the same project manager.
package com.intellij.openapi.project.ex

import com.intellij.openapi.project.ProjectManager

object ProjectManagerEx {
  @JvmStatic fun getInstanceEx(): ProjectManager = ProjectManager.getInstance()
}
