package com.jetbrains.thinclient.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.project.Project

/** Finds a settings page by its id among the settings groups of a project. */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    ShowSettingsUtilImpl.getConfigurableGroups(project, true)
      .flatMap { it.configurables.asList() }
      .firstOrNull { (it as? SearchableConfigurable)?.getId() == id }

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)!!
  }
}
