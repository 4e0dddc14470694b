package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that expands the project view node for the given path and yields the result.
 */
internal class ExpandByPathSuspendLambda(private val binding: BackendProjectViewPaneBinding, private val path: String) :
    suspend (CoroutineScope) -> Int
{
  override suspend fun invoke(`$this$async`: CoroutineScope): Int {
    return binding.expandByPathSuspending(path)
  }
}
