// Stand-in for the IDE platform's tree of settings pages: the project a page belongs to, else the one given.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  @JvmStatic fun prepareProject(project: Project?, configurable: Configurable?): Project? =
    (configurable as? ConfigurableProjectProvider)?.project ?: project
}
