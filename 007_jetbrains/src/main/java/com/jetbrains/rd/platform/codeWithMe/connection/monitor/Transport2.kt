package com.jetbrains.rd.platform.codeWithMe.connection.monitor

import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.connection.ThreadSafeProperty
import java.nio.channels.ByteChannel

/** A byte transport whose connection state is watched. */
interface Transport2 {
  val name: String
  val connected: ThreadSafeProperty
  val byteChannel: ByteChannel

  fun describeTransition(previous: ConnectionState?, current: ConnectionState): String =
    "$name: ${previous ?: "none"} -> $current"
}

/** Something that wraps a channel under a name. */
interface ChannelWrapper {
  val name: String
}
