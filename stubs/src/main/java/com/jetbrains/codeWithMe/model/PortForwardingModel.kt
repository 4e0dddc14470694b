// Stand-in for the generated protocol model of forwarded ports and their connections: plain entities, in-process.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.OptProperty

class RdSocketAddress(val host: String, val port: Int)

class RdPortState(val socketAddress: RdSocketAddress?)

class DebugTrafficInfo(val counter: Int, val bytes: ByteArray)

class RdConnection(val connectionId: Int, val clientInitiatedPortNumber: Int) {
  val ready = RdSignal<Unit>()
  val destinationSocketInputShutdown = RdSignal<Unit>()
  val destinationSocketOutputShutdown = RdSignal<Unit>()
  val acceptedConnectionSocketInputShutdown = RdSignal<Unit>()
  val acceptedConnectionSocketOutputShutdown = RdSignal<Unit>()
  val toDestinationSocket = RdSignal<DebugTrafficInfo>()
  val toServerSocket = RdSignal<DebugTrafficInfo>()
}

class RdForwardedPort(val portNumber: Int) {
  val rdPortState = OptProperty<RdPortState>()
  val connections = RdMap<Int, RdConnection>()
}
