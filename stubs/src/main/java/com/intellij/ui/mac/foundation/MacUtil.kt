// Stand-in for the IDE platform's macOS helper: keeping the system from napping is the operating system's (a device's)
// work, which this stand-in doesn't do; the activity it gives is ended by running it.
package com.intellij.ui.mac.foundation

import com.intellij.openapi.diagnostic.Logger

object MacUtil {
  /** Begins an activity that keeps the application awake for [reason]; running the result ends it. */
  fun wakeUpNeo(reason: String): Runnable {
    Logger.getInstance(MacUtil::class.java).info("wake-up activity begun: $reason")
    return Runnable { Logger.getInstance(MacUtil::class.java).info("wake-up activity ended: $reason") }
  }
}
