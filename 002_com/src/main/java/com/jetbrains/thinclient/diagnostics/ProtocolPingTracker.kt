package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView

/** Follows whether the protocol to the host is connected: keeps when it last connected and logs each loss. */
class ProtocolPingTracker(lifetime: Lifetime, val model: CodeWithMeDiagnosticsModel, connected: IPropertyView<Boolean>) {
  @Volatile var lastConnected: Long? = null
    private set

  init {
    connected.advise(lifetime) { isConnected ->
      if (isConnected) lastConnected = System.currentTimeMillis()
      else if (lastConnected != null) Logger.getInstance(ProtocolPingTracker::class.java).warn("protocol to the host disconnected")
    }
  }
}
