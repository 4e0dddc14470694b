package com.jetbrains.rd.platform.codeWithMe.settings

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.project.Project
import com.intellij.platform.settings.DelegatedSettingsController

/** Reads and writes settings through the storage service of the application, or of [project]. */
abstract class RdSettingsController(private val project: Project?) : DelegatedSettingsController {
  abstract fun getStorageService(): RdSettingsStorageService

  abstract fun createProjectController(project: Project): DelegatedSettingsController

  fun getComponentManager(): ComponentManagerEx = project ?: ApplicationManager.getApplication()

  override fun getItem(key: String): String? = getStorageService().getValue(key)

  override fun setItem(key: String, value: String?) = getStorageService().setValue(key, value)

  override fun createChild(project: Project): DelegatedSettingsController? = createProjectController(project)
}
