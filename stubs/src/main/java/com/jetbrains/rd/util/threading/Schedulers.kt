// Stand-in for the rd framework's executor-backed schedulers: actions run one after another on the executor.
package com.jetbrains.rd.util.threading

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ExecutionOrder
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs queued actions in queue order (Sequential), one at a time, on this executor's threads. */
fun ExecutorService.asRdScheduler(@Suppress("UNUSED_PARAMETER") order: ExecutionOrder): IScheduler = ExecutorScheduler(this)

private class ExecutorScheduler(private val executor: ExecutorService) : IScheduler {
  private val pending = ArrayDeque<() -> Unit>()
  private var draining = false
  private val onThisScheduler = ThreadLocal.withInitial { false }

  override val isActive: Boolean get() = onThisScheduler.get()

  override fun queue(action: () -> Unit) {
    synchronized(pending) {
      pending.addLast(action)
      if (draining) return
      draining = true
    }
    executor.execute(::drain)
  }

  private fun drain() {
    onThisScheduler.set(true)
    try {
      while (true) {
        val next = synchronized(pending) { pending.removeFirstOrNull() ?: run { draining = false; null } } ?: return
        try { next() } catch (t: Throwable) { Logger.getInstance(IScheduler::class.java).error("scheduled action failed", t) }
      }
    } finally {
      onThisScheduler.set(false)
    }
  }
}

/** A scheduler with one daemon thread named [name]; the thread stops when [lifetime] ends. */
class SingleThreadScheduler(lifetime: Lifetime, name: String) : IScheduler by singleThread(lifetime, name)

private fun singleThread(lifetime: Lifetime, name: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true } }
  lifetime.onTermination { executor.shutdown() }
  return executor.asRdScheduler(ExecutionOrder.Sequential)
}
