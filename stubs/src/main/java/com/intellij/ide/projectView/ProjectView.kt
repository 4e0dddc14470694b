// Stand-in for the IDE platform's project view (a project service): its current pane shows the project's files.
package com.intellij.ide.projectView

import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.openapi.project.Project

open class ProjectView(val project: Project) {
  val currentProjectViewPane: AbstractProjectViewPane by lazy { AbstractProjectViewPane(project) }

  companion object {
    @JvmStatic fun getInstance(project: Project): ProjectView = project.getService(ProjectView::class.java)
  }
}
