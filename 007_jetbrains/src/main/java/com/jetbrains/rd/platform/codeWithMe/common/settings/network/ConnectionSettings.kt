package com.jetbrains.rd.platform.codeWithMe.common.settings.network

import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The network settings of a session's connections. */
object ConnectionSettings {
  private val quicIdleTimeout = Property<Duration>(30.seconds)

  /** How long a QUIC connection may stay idle before it is closed. */
  fun quicIdleTimeout(): Property<Duration> = quicIdleTimeout
}
