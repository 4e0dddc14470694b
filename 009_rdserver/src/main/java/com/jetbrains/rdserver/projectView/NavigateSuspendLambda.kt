/*
 * Packages a binding and a navigation request as a suspending function that, when run in a
 * coroutine, passes the request to the binding and returns nothing.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that performs the requested project view navigation.
 */
internal class NavigateSuspendLambda(private val binding: BackendProjectViewPaneBinding, private val navigationRequest: RdProjectViewNavigation) :
    suspend (CoroutineScope) -> Unit
{
  override suspend fun invoke(`$this$async`: CoroutineScope) {
    // The coroutine finishes only when this call returns, so a caller awaiting it waits for the
    // navigation to end.
    binding.navigateSuspending(navigationRequest)
  }
}
