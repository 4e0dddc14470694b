// Stand-in for the generated protocol model of plug-in sync: the client asks the backend to restart.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdSignal

class PluginSyncModel {
  /** Fired with whether the client should restart too. */
  val restartBackend: RdSignal<Boolean> = RdSignal()
}

val IProtocol.pluginSyncModel: PluginSyncModel
  get() = getOrCreateExtension(PluginSyncModel::class.java) { PluginSyncModel() }
