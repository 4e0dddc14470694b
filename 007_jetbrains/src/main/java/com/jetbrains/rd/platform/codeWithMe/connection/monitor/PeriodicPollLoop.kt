package com.jetbrains.rd.platform.codeWithMe.connection.monitor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

// Calls the owner's poll once a second while the scope is active
internal class PeriodicPollLoop(private val owner: NativeLibrary) {
    suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            owner.poll()
            delay(1.seconds)
        }
    }
}
