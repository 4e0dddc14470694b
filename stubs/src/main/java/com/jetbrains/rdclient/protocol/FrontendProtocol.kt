// Stand-in for the thin-client framework's protocol set-up: the protocol's dispatcher runs its actions on the EDT, and
// plugin.xml's extensions register serializers and set up each new protocol.
package com.jetbrains.rdclient.protocol

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.reactive.IScheduler
import javax.swing.SwingUtilities

class RdDispatcher(private val lifetime: Lifetime) : IScheduler {
  override val isActive: Boolean get() = SwingUtilities.isEventDispatchThread()
  override fun queue(action: () -> Unit) = SwingUtilities.invokeLater { if (lifetime.isAlive) action() }
}

interface FrontendProtocolInitializer {
  fun initialize(protocol: IProtocol)

  companion object {
    val EP_NAME: ExtensionPointName<FrontendProtocolInitializer> = ExtensionPointName("com.intellij.rdclient.protocolInitializer")
  }
}

interface RdStartUpSerializerRegistrar {
  fun register(serializers: Serializers)

  companion object {
    val EP_NAME: ExtensionPointName<RdStartUpSerializerRegistrar> = ExtensionPointName("com.intellij.rdclient.startUpSerializerRegistrar")
  }
}
