// Stand-in for the generated protocol model of the settings the client shares with the host.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdSignal

class SyncedSettingsModel {
  val dataSharingEnabled: RdSignal<Boolean> = RdSignal()
}

val IProtocol.syncedSettingsModel: SyncedSettingsModel
  get() = getOrCreateExtension(SyncedSettingsModel::class.java) { SyncedSettingsModel() }
