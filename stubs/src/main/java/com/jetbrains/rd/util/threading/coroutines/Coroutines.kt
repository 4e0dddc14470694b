// Stand-in for the rd framework's coroutine helpers: waiting for a source's next matching value.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CompletableDeferred

/** Suspends until this source gives a value that meets [condition], and returns it. */
suspend fun <T> ISource<T>.nextValue(condition: (T) -> Boolean): T {
  val result = CompletableDeferred<T>()
  val lifetime = Lifetime.Eternal.createNested()
  try {
    advise(lifetime) { if (condition(it)) result.complete(it) }
    return result.await()
  } finally {
    lifetime.terminate()
  }
}
