package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.host.SessionService
import kotlinx.coroutines.delay

/** Runs [call] up to [attempts] times, [delaySeconds] apart, until it succeeds; the last failure is thrown. */
suspend fun <T> SessionService.Companion.callWithRetries(delaySeconds: Double, attempts: Int, call: suspend () -> T): T {
  repeat(attempts - 1) {
    try {
      return call()
    }
    catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    }
    catch (_: Exception) {
      delay((delaySeconds * 1000).toLong())
    }
  }
  return call()
}
