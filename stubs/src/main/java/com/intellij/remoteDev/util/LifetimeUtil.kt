// Stand-in for the remote-development platform's lifetime helper: runs an action at termination (or now), logging what it throws.
package com.intellij.remoteDev.util

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime

fun Lifetime.onTerminationOrNowSafe(action: () -> Unit) = onTermination {
  try { action() } catch (t: Throwable) { Logger.getInstance(Lifetime::class.java).error("termination action failed", t) }
}

/** Runs [action] when the lifetime ends, or now when it has already ended. */
fun Lifetime.onTerminationOrNow(action: () -> Unit) = onTermination(action)
