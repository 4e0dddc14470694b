// Stand-in for the IDE platform's settings controller chain: reads and writes a setting by key; a child serves a project.
package com.intellij.platform.settings

import com.intellij.openapi.project.Project

interface DelegatedSettingsController {
  fun getItem(key: String): String?

  fun setItem(key: String, value: String?)

  fun createChild(project: Project): DelegatedSettingsController?
}
