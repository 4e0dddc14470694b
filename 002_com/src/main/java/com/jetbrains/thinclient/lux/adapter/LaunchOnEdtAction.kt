/*
 * Adapts a plain callback into a suspending function of a coroutine scope, which it ignores.
 */
package com.jetbrains.thinclient.lux.adapter

import kotlinx.coroutines.CoroutineScope

private class LaunchOnEdtAction(
    private val runnable: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runnable()
    }
}
