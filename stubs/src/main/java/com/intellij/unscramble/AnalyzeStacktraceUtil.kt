// Stand-in for the IDE platform's stack-trace analysis: the extension point of stack-trace filters (plugin.xml tag analyzeStacktraceFilter).
package com.intellij.unscramble

import com.intellij.execution.filters.Filter
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

object AnalyzeStacktraceUtil {
  @JvmField val EP_NAME: ProjectExtensionPointName<Filter> = ProjectExtensionPointName("com.intellij.analyzeStacktraceFilter")

  class ProjectExtensionPointName<T : Any>(name: String) {
    private val point = ExtensionPointName<T>(name)

    fun getExtensions(project: Project): List<T> = point.extensionList
  }
}
