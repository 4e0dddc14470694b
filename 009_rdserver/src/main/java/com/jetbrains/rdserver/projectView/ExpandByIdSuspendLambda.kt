package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that expands the project view node with the given numeric id.
 */
internal class ExpandByIdSuspendLambda(private val binding: BackendProjectViewPaneBinding, private val id: Int) :
    suspend (CoroutineScope) -> Unit
{
  override suspend fun invoke(`$this$launch`: CoroutineScope) {
    binding.expandByIdSuspending(id)
  }
}
