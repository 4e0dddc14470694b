// Stand-in for the rd framework's spin wait: waits, briefly sleeping, until a condition holds, the time is up or the
// lifetime ends.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.time.Duration

object SpinWait {
  /** Whether [condition] came to hold in time. */
  fun spinUntil(lifetime: Lifetime, timeout: Duration, condition: () -> Boolean): Boolean {
    val deadline = System.nanoTime() + timeout.toNanos()
    while (!condition()) {
      if (!lifetime.isAlive || System.nanoTime() >= deadline) return false
      Thread.sleep(1)
    }
    return true
  }
}
