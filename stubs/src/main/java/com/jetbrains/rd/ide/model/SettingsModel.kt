// Stand-in for the generated protocol model of settings: per protocol, which of the client's projects are ready.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.WeakHashMap

data class RdProjectId(val value: String)

class SettingsModel {
  val projectIsReady = ViewableMap<RdProjectId, Boolean>()
}

private val settingsModels = WeakHashMap<IProtocol, SettingsModel>()

/** The settings model bound to this protocol. */
val IProtocol.settingsModel: SettingsModel
  get() = synchronized(settingsModels) { settingsModels.getOrPut(this) { SettingsModel() } }
