// Stand-in for fleet RPC's messages: a call and its result, each with a meta map that interceptors may extend.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  data class CallRequest(val method: String, val args: JsonElement?, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()

  data class CallResult(val result: JsonElement?, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()
}
