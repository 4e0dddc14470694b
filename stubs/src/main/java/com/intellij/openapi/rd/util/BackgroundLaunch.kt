// Stand-in for the IDE rd-glue's background launches: a coroutine on the background pool, for a lifetime (cancelled
// when it ends) or as a child of a scope; a task "with progress" runs the same way (this host shows no progress).
package com.intellij.openapi.rd.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

fun Lifetime.launchBackground(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, action)

fun <T> CoroutineScope.startChildBackgroundAsync(action: suspend CoroutineScope.() -> T): Deferred<T> =
  async(Dispatchers.Default, block = action)

@Suppress("UNUSED_PARAMETER")
fun <T> Lifetime.startWithBackgroundProgressAsync(project: Project, title: String, cancellable: Boolean,
                                                  action: suspend CoroutineScope.() -> T): Deferred<T> {
  val deferred = CoroutineScope(Dispatchers.Default).async(block = action)
  if (!onTerminationIfAlive { deferred.cancel() }) deferred.cancel()
  return deferred
}
