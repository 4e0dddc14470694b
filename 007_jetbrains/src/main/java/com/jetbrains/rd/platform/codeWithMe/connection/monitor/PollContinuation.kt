/*
 * Stores what SocketConnection.monitorConnectionStatic needs across suspensions: a saved value,
 * timeout and poll times in milliseconds, the last result and a state label; on resume it
 * re-enters that function with itself, and the suppression lets it extend the internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.rd.platform.codeWithMe.connection.monitor

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of SocketConnection's suspend call; resuming it re-enters that call's state machine
internal class PollContinuation(
    private val owner: SocketConnection,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedValue: Any? = null
    var timeoutMillis: Long = 0
    var pollMillis: Long = 0
    var result: Result<Any?>? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORs in the sign bit and keeps the state number in the low bits, so label 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label = label or Integer.MIN_VALUE
        return SocketConnection.monitorConnectionStatic(owner, this)
    }

}
