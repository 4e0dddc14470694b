package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.ide.model.RdFileId

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that expands the project view node for the given file id and yields the result.
 */
internal class ExpandByFileIdSuspendLambda(private val binding: BackendProjectViewPaneBinding, private val path: RdFileId) :
    suspend (CoroutineScope) -> Int
{
  override suspend fun invoke(`$this$async`: CoroutineScope): Int {
    return binding.expandByIdSuspending(path)
  }
}
