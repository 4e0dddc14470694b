/*
 * Carries NativeLibrary.execute's saved value, last result and state label between suspensions; on
 * resume it records the result, flags the label and passes itself back to execute, and the
 * suppression lets it extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.rd.platform.codeWithMe.connection.monitor

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of NativeLibrary's suspend call; resuming it re-enters that call's state machine
internal class StateMachineContinuation(
    private val owner: NativeLibrary,
    completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {
    var savedValue: Any? = null
    var result: Result<Any?>? = null
    var label: Int = 0

   public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        // Whatever execute returns is passed straight back to whoever resumed this continuation.
        return owner.execute(this)
    }

}
