// Stand-in for the rd framework's call helper: starts the call and hands a successful result to the handler.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  val direct = object : IScheduler {
    override val isActive: Boolean get() = true
    override fun queue(action: () -> Unit) = action()
  }
  startAndAdviseOn(Lifetime.Eternal, direct, request) { if (it is RdTaskResult.Success) onSuccess(it.value) }
}
