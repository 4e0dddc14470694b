/*
 * Whenever the statistics consent is written, consentWritten re-sends it to the backend of each
 * open project, reading the value immediately and firing it later on the UI thread.
 */
package com.jetbrains.thinclient.settings

import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.thinclient.connection.ClientSettingsHolder

/**
 * When the statistics consent is written, backend settings will be modified as well.
 */
internal class ClientDataSharingSettingsSync : DataSharingSettingsChangeListener {

  private fun updateSendDataSettings() {
    // This is read when the consent is written, before the deferred block runs.
    val isAllowed = UsageStatisticsPersistenceComponent.getInstance().isAllowed
    application.invokeLater {
      ProjectManagerEx.getInstanceEx().openProjects.forEach { project ->
        if (!ClientSettingsHolder.isAllowedFor(project)) return@invokeLater
        IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.fire(isAllowed)
      }
    }
  }

  override fun consentWritten() {
    updateSendDataSettings()
  }
}
