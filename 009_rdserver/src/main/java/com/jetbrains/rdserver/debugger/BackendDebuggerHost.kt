package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/** The debugger's side of a client session on the backend. */
class BackendDebuggerHost {
  companion object {
    /** Whether [session] is shown the debugger's own Swing UI (through Lux) instead of its model: registry key `rdserver.debugger.lux`. */
    @JvmStatic fun useLuxDebugger(session: ClientAppSession): Boolean = Registry.`is`("rdserver.debugger.lux")
  }
}
