package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/** The client's UDP socket to the TURN server and the channels bound on it. */
class TurnDatagramSocketWrapper(override val socket: DatagramSocket) : IDatagramSocketWrapper {
  /** A channel bound to a peer; bindings last 10 minutes, so one is refreshed after 5. */
  class BindingInfo(val channelNumber: Char, val peerAddress: InetSocketAddress) {
    private val boundAt = System.nanoTime()
    val isRefreshRequired: Boolean get() = System.nanoTime() - boundAt >= 300_000_000_000L
  }

  val peersByChannel: MutableMap<Char, BindingInfo> = ConcurrentHashMap()
}
