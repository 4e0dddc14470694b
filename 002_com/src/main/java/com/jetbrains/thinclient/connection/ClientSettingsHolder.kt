package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager

/** Whether the client's own settings go to a project's backend: not for the default project, which has none. */
object ClientSettingsHolder {
  fun isAllowedFor(project: Project): Boolean = project !== ProjectManager.getInstance().defaultProject
}
