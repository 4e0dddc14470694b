package com.jetbrains.rd.platform.codeWithMe.config.registry.values

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Timeouts read from system properties (milliseconds), with defaults. */
object Settings {
  class Value(private val key: String, private val defaultMillis: Long) {
    fun currentValue(): Duration = (System.getProperty(key)?.toLongOrNull() ?: defaultMillis).milliseconds
  }

  private val softCancellation = Value("cwm.softCancellationTimeoutMs", 1000)

  /** How long a job cancelled by its lifetime's end may take to finish before it is cancelled hard. */
  fun softCancellationTimeout(): Value = softCancellation
}
