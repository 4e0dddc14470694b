// Stand-in for the IDE platform's rd helpers: a call handler that keeps the caller's client id (in-process calls run
// in the caller's coroutine, so the id it works for stays as it is).
package com.intellij.openapi.rd.util

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime

fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) = set(handler)
