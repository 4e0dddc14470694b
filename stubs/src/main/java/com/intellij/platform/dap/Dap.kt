// Stand-in for the IDE platform's Debug Adapter Protocol client: a run configuration names its debug adapter, the DAP
// request that starts the session (launch or attach) and that request's arguments.
package com.intellij.platform.dap

enum class DapStartRequest { Launch, Attach }

interface DapLaunchArgumentsProvider {
  val adapterId: Any
  val request: DapStartRequest
  fun arguments(): Map<String, Any?>
}
