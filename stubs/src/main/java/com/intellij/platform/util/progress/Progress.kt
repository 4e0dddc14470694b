// Stand-in for the IDE platform's progress reporting in coroutines: the steps run in the caller's coroutine, no progress is shown.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Reports the progress of a piece of work made of [size] steps. */
class ProgressReporter(val size: Int)

suspend fun <T> reportProgress(size: Int, action: suspend CoroutineScope.(ProgressReporter) -> T): T =
  coroutineScope { action(ProgressReporter(size)) }

suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope { action() }
