package com.jetbrains.rd.platform.codeWithMe.connection.transport.session

import java.nio.ByteBuffer

// One frame type for all transports: network.transport.session.Frame.
typealias Frame = com.jetbrains.rd.platform.codeWithMe.network.transport.session.Frame

/** Makes the connection monitor's heartbeat frames (an empty payload). */
class TransportFactory private constructor() {
  fun create(): Any = Frame(ByteBuffer.allocate(0))

  companion object {
    @JvmField val INSTANCE: TransportFactory = TransportFactory()
  }
}
