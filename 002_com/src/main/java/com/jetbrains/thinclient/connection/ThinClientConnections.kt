package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.ClientWireRegistry
import com.jetbrains.rd.util.lifetime.Lifetime

/** The thin client's connections: the registry of the wires to the host, one per client id. */
class ThinClientConnections {
  private val wires by lazy { ClientWireRegistry(Lifetime.Eternal) }

  fun wireRegistry(): ClientWireRegistry = wires

  companion object {
    fun getInstance(): ThinClientConnections = ApplicationManager.getApplication().getService(ThinClientConnections::class.java)
  }
}
