package com.jetbrains.rd.platform.codeWithMe.connection.monitor

import com.jetbrains.rd.platform.codeWithMe.config.remote.ConnectionOptions.Settings
import com.jetbrains.rd.platform.codeWithMe.connection.transport.session.Frame
import com.jetbrains.rd.platform.codeWithMe.connection.transport.session.TransportFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration

// Sends a frame from the transport factory, then waits the configured interval, while the scope is active
internal class PeriodicSendLoop(private val owner: NativeLibrary) {
    suspend fun invoke(scope: CoroutineScope) {
        val interval = Settings.getInstance().getInterval() as Duration
        while (scope.isActive) {
            val frame = TransportFactory.INSTANCE.create() as Frame
            owner.send(frame)
            delay(interval)
        }
    }
}
