package com.jetbrains.rd.platform.codeWithMe.core.settings.connection

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Connection timeouts: system properties in milliseconds, with defaults. */
object Settings {
  class Value(private val key: String, private val defaultMillis: Long) {
    val value: Duration get() = (System.getProperty(key)?.toLongOrNull() ?: defaultMillis).milliseconds
  }

  private val connect = Value("cwm.connectTimeoutMs", 30_000)
  private val verify = Value("cwm.verifyTimeoutMs", 10_000)

  fun connectTimeout(): Value = connect
  fun verifyTimeout(): Value = verify
}
