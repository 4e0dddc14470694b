// Stand-in for the rd framework's background scheduler: runs queued actions one by one on a thread of its own, until
// the lifetime ends.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler {
  var thread: Thread? = null
  val executor = Executors.newSingleThreadExecutor { r -> Thread(r, name).also { it.isDaemon = true; thread = it } }
  lifetime.onTermination { executor.shutdownNow() }
  return object : IScheduler {
    override val isActive: Boolean get() = Thread.currentThread() === thread
    override fun queue(action: () -> Unit) { executor.execute(action) }
  }
}
