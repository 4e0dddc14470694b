/*
 * Lets a NativeLibrary owner suspend until its model reports a real connection state, and hands
 * that ConnectionState back to the caller.
 */
package com.jetbrains.rd.platform.codeWithMe.connection.monitor

import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.connection.Empty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.threading.coroutines.nextValue
import kotlinx.coroutines.CoroutineScope

// Waits for the next connected value that is not Empty.INSTANCE
internal class ConnectedValueFetcher(private val owner: NativeLibrary) {
    suspend fun invoke(scope: CoroutineScope): ConnectionState {
        val connectedSource: ISource<ConnectionState> = owner.model.connected
        // The predicate tests inequality against the Empty.INSTANCE singleton, so each Empty
        // emission is passed over.
        return connectedSource.nextValue { it != Empty.INSTANCE }
    }
}
