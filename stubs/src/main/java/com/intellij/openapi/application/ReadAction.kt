// Stand-in for the IDE platform's non-blocking read actions: the task runs on the given executor (there is no read
// lock to wait for), is skipped once expired, and its result is handed to the event thread when asked.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import javax.swing.SwingUtilities

object ReadAction {
  @JvmStatic fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task)

  @JvmStatic fun nonBlocking(task: Runnable): NonBlockingReadAction<Unit> = NonBlockingReadAction { task.run() }
}

class NonBlockingReadAction<T>(private val task: Callable<T>) {
  private val expirations = ArrayList<() -> Boolean>()
  private var uiThreadAction: ((T) -> Unit)? = null

  fun expireWhen(condition: () -> Boolean): NonBlockingReadAction<T> = also { expirations += condition }

  /** Documents are always committed in the stand-in. */
  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this

  fun finishOnUiThread(modality: ModalityState, action: (T) -> Unit): NonBlockingReadAction<T> = also { uiThreadAction = action }

  private val isExpired: Boolean get() = expirations.any { it() }

  fun submit(executor: Executor): CompletableFuture<T> {
    val future = CompletableFuture<T>()
    executor.execute {
      if (isExpired) {
        future.cancel(false)
        return@execute
      }
      val value = try {
        task.call()
      }
      catch (e: Throwable) {
        future.completeExceptionally(e)
        return@execute
      }
      val finish = uiThreadAction
      if (finish == null) future.complete(value)
      else SwingUtilities.invokeLater {
        if (isExpired) future.cancel(false) else { finish(value); future.complete(value) }
      }
    }
    return future
  }
}
