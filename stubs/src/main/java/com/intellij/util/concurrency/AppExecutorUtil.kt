// Stand-in for the IDE platform's shared executors: a cached daemon thread pool and a scheduled daemon thread pool.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
  private val service: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "app-pool").apply { isDaemon = true } }
  @JvmStatic fun getAppExecutorService(): ExecutorService = service
  private val scheduled: ScheduledExecutorService = Executors.newScheduledThreadPool(1) { r -> Thread(r, "app-scheduled-pool").apply { isDaemon = true } }
  @JvmStatic fun getAppScheduledExecutorService(): ScheduledExecutorService = scheduled
}
