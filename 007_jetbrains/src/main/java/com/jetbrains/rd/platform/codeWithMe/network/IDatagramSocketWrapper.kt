package com.jetbrains.rd.platform.codeWithMe.network

import java.net.DatagramSocket

/** A UDP socket that a session's transports share (for STUN requests, a TURN relay or a QUIC server). */
interface IDatagramSocketWrapper {
  val socket: DatagramSocket
}
