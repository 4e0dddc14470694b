// Stand-in for the IDE platform's cancellation helpers: a section in which the current thread is not cancelled.
package com.intellij.openapi.progress

import java.io.Closeable

object Cancellation {
  private val nonCancelable = ThreadLocal.withInitial { 0 }

  @JvmStatic val isInNonCancelableSection: Boolean get() = nonCancelable.get() > 0

  @JvmStatic fun withNonCancelableSection(): Closeable {
    nonCancelable.set(nonCancelable.get() + 1)
    return Closeable { nonCancelable.set(nonCancelable.get() - 1) }
  }
}
