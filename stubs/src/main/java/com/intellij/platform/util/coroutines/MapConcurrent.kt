// Stand-in for the IDE platform's concurrent map: each element is transformed in a coroutine of its own, results in order.
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <T, R> Collection<T>.mapConcurrent(transform: suspend (T) -> R): List<R> =
  coroutineScope { map { async { transform(it) } }.awaitAll() }
