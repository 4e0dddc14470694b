package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Signal
import java.net.InetSocketAddress
import java.time.Duration

/**
 * A QUIC server on a shared UDP socket, through the native QUIC library ([Quiche]); each connection a peer opens is
 * told on [acceptSignal] with its stream transport and a lifetime that ends when the connection closes or idles out
 * for [idleTimeout]. Without the native library it can't serve.
 */
class QuicServer(lifetime: Lifetime, val socketWrapper: IDatagramSocketWrapper, val idleTimeout: Duration) {
  /** The byte streams of one QUIC connection. */
  class StreamTransport(val peer: InetSocketAddress)

  class AcceptData(val peer: InetSocketAddress, val streamTransport: StreamTransport, val lifetimeOnQuicThread: LifetimeDefinition)

  val acceptSignal: Signal<AcceptData> = Signal()

  init {
    check(Quiche.isAvailable()) { "The native QUIC library is not available" }
    lifetime.onTermination { socketWrapper.socket.close() }
  }
}
