package com.jetbrains.rd.platform.codeWithMe.connection.transport

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.nio.channels.SocketChannel

/** A connection's transport over an accepted socket; the socket is closed when [definition] ends. */
class SocketChannelTransport(val definition: LifetimeDefinition, val id: String, val channel: SocketChannel) {
  init {
    definition.onTermination { channel.close() }
  }
}
