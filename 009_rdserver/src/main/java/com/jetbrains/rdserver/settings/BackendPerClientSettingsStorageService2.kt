/*
 * Listens to the client's project-readiness events and unblocks waiters once this project becomes
 * ready.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.protocol

/**
 * Completes [endpointConnected] once the client reports the given project as ready.
 */
internal suspend fun BackendPerClientSettingsStorageService.observeProjectReady(
  project: Project,
) {
  val rdProjectId = project.rdProjectId
  // Returning true ends the subscription, so only the first matching event counts; ending
  // serviceLifetime also ends it.
  appSession.protocol.settingsModel.projectIsReady.adviseUntil(serviceLifetime) { event ->
    if (event.newValueOpt == true && rdProjectId == event.key) {
      endpointConnected.complete(Unit)
      true
    }
    else {
      // Returning false keeps listening for other projects or later values.
      false
    }
  }
}
