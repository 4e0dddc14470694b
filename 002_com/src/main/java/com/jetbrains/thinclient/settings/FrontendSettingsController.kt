/*
 * Frontend variant of the RD settings controller. Storage comes from the component manager's
 * FrontendSettingsStorageService, and each project controller is a new instance bound to that
 * project.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.settings.DelegatedSettingsController
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsController

internal class FrontendSettingsController @JvmOverloads constructor(
  project: Project? = null
) : RdSettingsController(project) {

  override fun getStorageService(): FrontendSettingsStorageService = getComponentManager().service()

  override fun createProjectController(project: Project): DelegatedSettingsController {
    return FrontendSettingsController(project)
  }
}
