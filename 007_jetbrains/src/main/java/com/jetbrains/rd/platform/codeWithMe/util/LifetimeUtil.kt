package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/**
 * Runs [block] in [context] while this lifetime lives. When the lifetime ends, [onCancel] is given the job, and the
 * termination waits up to [softTimeout] for the job to finish.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  softTimeout: Duration,
  onCancel: (Job) -> Unit,
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = GlobalScope.launch(context + kotlinx.coroutines.CoroutineName(name), block = block)
  onTermination {
    onCancel(job)
    runBlocking { withTimeoutOrNull(softTimeout) { job.join() } }
  }
  return job
}

object ThreadUtil {
  /** Interrupts [thread] and waits up to 5 seconds for it to end. */
  @JvmStatic fun gracefullyJoinThread(thread: Thread) {
    if (thread === Thread.currentThread()) return
    thread.interrupt()
    thread.join(5000)
  }
}
