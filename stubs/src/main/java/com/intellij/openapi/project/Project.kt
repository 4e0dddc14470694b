// Stand-in for the IDE platform's projects: a project is a named holder; the project manager has the default project.
package com.intellij.openapi.project

open class Project(val name: String)

open class ProjectManager {
  val defaultProject: Project = Project("Default")

  companion object {
    @JvmStatic fun getInstance(): ProjectManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
