package com.jetbrains.rd.platform.codeWithMe.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramSocket

/** A UDP socket on any free port, closed when [lifetime] ends. */
class DatagramSocketWrapper(lifetime: Lifetime) : IDatagramSocketWrapper {
  override val socket: DatagramSocket = DatagramSocket().apply { soTimeout = 3000 }

  init {
    lifetime.onTermination { socket.close() }
  }
}
