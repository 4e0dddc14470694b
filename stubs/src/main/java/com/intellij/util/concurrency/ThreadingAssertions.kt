// Stand-in for the IDE platform's ThreadingAssertions: fails when the caller is not on the event dispatch thread.
package com.intellij.util.concurrency

import javax.swing.SwingUtilities

object ThreadingAssertions {
  @JvmStatic fun assertEventDispatchThread() {
    check(SwingUtilities.isEventDispatchThread()) { "Access is allowed from the event dispatch thread only; current: " + Thread.currentThread().name }
  }
}
