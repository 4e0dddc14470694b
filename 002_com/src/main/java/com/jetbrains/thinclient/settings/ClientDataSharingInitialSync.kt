/*
 * On project open, pushes the client's current usage-statistics consent to the backend's synced
 * settings model, unless ClientSettingsHolder disallows syncing for that project.
 */
package com.jetbrains.thinclient.settings

import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.thinclient.connection.ClientSettingsHolder

/**
 * When a project is opened, we will send the current data sharing consent to backend
 */
internal class ClientDataSharingInitialSync : ProjectActivity {
  override suspend fun execute(project: Project) {
    if (!ClientSettingsHolder.isAllowedFor(project)) return
    // The consent is captured once here, and the UI coroutine fires this captured value rather
    // than reading it again.
    val isAllowed = UsageStatisticsPersistenceComponent.getInstance().isAllowed
    // The launch is tied to the project's lifetime, so it is cancelled if the project closes
    // first.
    project.lifetime.launchOnUi {
      IdeBackend.getInstance(project).protocol
        .syncedSettingsModel
        .dataSharingEnabled
        .fire(isAllowed)
    }
  }
}
