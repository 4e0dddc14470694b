package com.jetbrains.thinclient.pluginsSync

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.pluginSyncModel

object ThinClientPluginSyncProtocolHelper {
  /** Asks the backend to restart; [restartClient]: the client restarts with it. */
  fun requestBackendRestart(protocol: IProtocol, restartClient: Boolean) {
    protocol.pluginSyncModel.restartBackend.fire(restartClient)
  }
}
