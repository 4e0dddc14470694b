package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.CompletableDeferred

/** The settings storage of one client session: connected once the client's project is ready, reloads passed on. */
class BackendPerClientSettingsStorageService(val appSession: ClientAppSession) : RdSettingsStorageService() {
  class ComponentReload(val componentName: String, val keys: List<String>, val reason: ReloadReason)

  val endpointConnected = CompletableDeferred<Unit>()

  /** Fired for each component whose state is to be reloaded. */
  val componentReloaded = Signal<ComponentReload>()

  override suspend fun forceReloadComponentState(componentName: String, effectiveKeys: List<String>, reloadReason: ReloadReason) {
    componentReloaded.fire(ComponentReload(componentName, effectiveKeys, reloadReason))
  }
}
