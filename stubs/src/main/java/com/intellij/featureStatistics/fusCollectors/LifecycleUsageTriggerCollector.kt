// Stand-in for the IDE platform's usage statistics of the IDE's life cycle: counts the starts it is told of.
package com.intellij.featureStatistics.fusCollectors

import java.util.concurrent.atomic.AtomicInteger

object LifecycleUsageTriggerCollector {
  val ideStarts = AtomicInteger()

  @JvmStatic fun onIdeStart() {
    ideStarts.incrementAndGet()
  }
}
