package com.jetbrains.rd.platform.codeWithMe.config.remote

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class ConnectionOptions {
  /** The heartbeat period of a watched connection: system property cwm.heartbeatIntervalMs, default 1000. */
  class Settings private constructor() {
    fun getInterval(): Any = (System.getProperty("cwm.heartbeatIntervalMs")?.toLongOrNull() ?: 1000L).milliseconds

    companion object {
      private val instance = Settings()
      @JvmStatic fun getInstance(): Settings = instance
    }
  }
}
