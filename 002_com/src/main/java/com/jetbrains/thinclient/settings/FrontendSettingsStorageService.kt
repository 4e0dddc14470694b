package com.jetbrains.thinclient.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService

/** The client's settings store (one for the application and one for each project). */
class FrontendSettingsStorageService : RdSettingsStorageService() {
  /** The client's own values are the ones its components hold: there is nothing to reload from elsewhere. */
  override suspend fun forceReloadComponentState(componentName: String, effectiveKeys: List<String>, reloadReason: ReloadReason) {}
}
