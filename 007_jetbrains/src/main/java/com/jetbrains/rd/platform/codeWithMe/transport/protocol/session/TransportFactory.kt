package com.jetbrains.rd.platform.codeWithMe.transport.protocol.session

import com.jetbrains.codeWithMe.config.TransportType

/** The hello frame a new transport sends: it names the transport type. */
data class TransportHello(val transportType: TransportType)

/** The peer's answer to a hello frame. */
data class TransportConnected(val isConnected: Boolean)

object TransportFactory {
  fun createFrame(transportType: TransportType): TransportHello = TransportHello(transportType)
}
