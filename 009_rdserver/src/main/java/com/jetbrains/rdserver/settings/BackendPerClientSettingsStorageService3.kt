package com.jetbrains.rdserver.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService

/**
 * Reloads the state of the given component for the given keys.
 */
internal suspend fun BackendPerClientSettingsStorageService.runForceReload(
  componentName: String,
  effectiveKeys: List<String>,
  reloadReason: RdSettingsStorageService.ReloadReason,
  ) {
  forceReloadComponentState(componentName, effectiveKeys, reloadReason)
}
