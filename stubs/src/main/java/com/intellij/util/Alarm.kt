// Stand-in for the IDE platform's alarm: runs requests after a delay, on a pooled thread or on the EDT, until the alarm
// or its parent disposable is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.Disposer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

open class Alarm(private val threadToUse: ThreadToUse, parentDisposable: Disposable) : Disposable {
  enum class ThreadToUse { SWING_THREAD, POOLED_THREAD }

  private val requests = ArrayList<ScheduledFuture<*>>()

  @Volatile var isDisposed: Boolean = false
    private set

  init {
    Disposer.register(parentDisposable, this)
  }

  fun addRequest(request: Runnable, delayMillis: Int) {
    synchronized(requests) {
      if (isDisposed) return
      requests.removeIf { it.isDone }
      requests.add(executor.schedule({
        if (isDisposed) return@schedule
        if (threadToUse == ThreadToUse.SWING_THREAD) SwingUtilities.invokeLater { if (!isDisposed) request.run() } else request.run()
      }, delayMillis.toLong(), TimeUnit.MILLISECONDS))
    }
  }

  override fun dispose() {
    synchronized(requests) {
      isDisposed = true
      requests.forEach { it.cancel(false) }
      requests.clear()
    }
  }

  private companion object {
    val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "Alarm").apply { isDaemon = true } }
  }
}
