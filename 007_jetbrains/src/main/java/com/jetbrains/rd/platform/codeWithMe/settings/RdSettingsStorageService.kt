package com.jetbrains.rd.platform.codeWithMe.settings

import com.jetbrains.rd.platform.util.idea.LifetimedService

/** Keeps the settings of components in step with a client: a component's state is reloaded when the client's values change. */
abstract class RdSettingsStorageService : LifetimedService() {
  enum class ReloadReason { ClientConnected, ClientSettingsChanged }

  private val values = java.util.concurrent.ConcurrentHashMap<String, String>()

  /** The stored value of a setting, by key. */
  fun getValue(key: String): String? = values[key]

  fun setValue(key: String, value: String?) {
    if (value == null) values.remove(key) else values[key] = value
  }

  /** Reloads the state of [componentName] for [effectiveKeys]. */
  abstract suspend fun forceReloadComponentState(componentName: String, effectiveKeys: List<String>, reloadReason: ReloadReason)
}
