package com.jetbrains.rd.platform.codeWithMe.config.registry.wire

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Settings of client wires, read from system properties, with defaults. */
object WireSettings {
  class Value<T>(private val read: () -> T) {
    fun value(): T = read()
  }

  private val checkInterval = Value { (System.getProperty("cwm.wire.checkIntervalMs")?.toLongOrNull() ?: 30_000L).milliseconds }
  private val backlogLimit = Value { System.getProperty("cwm.wire.backlogLimitBytes")?.toLongOrNull() ?: (64L shl 20) }

  /** How often the registry checks its wires. */
  fun checkInterval(): Value<Duration> = checkInterval

  /** Bytes a client may have pending before its wire is dropped. */
  fun backlogLimit(): Value<Long> = backlogLimit
}
