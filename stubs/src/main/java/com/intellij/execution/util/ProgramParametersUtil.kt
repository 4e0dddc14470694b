// Stand-in for the IDE platform's run-parameter helpers: a path's path macros ($PROJECT_DIR$, $USER_HOME$) expanded.
package com.intellij.execution.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

object ProgramParametersUtil {
  @JvmStatic fun expandPathAndMacros(path: String?, module: Module?, project: Project): String? {
    var result = path ?: return null
    project.basePath?.let { result = result.replace("\$PROJECT_DIR\$", it) }
    return result.replace("\$USER_HOME\$", System.getProperty("user.home"))
  }
}
