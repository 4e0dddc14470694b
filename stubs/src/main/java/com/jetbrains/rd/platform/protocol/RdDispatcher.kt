// Stand-in for the rd platform's dispatcher of a protocol scheduler: background work runs on one shared background thread.
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.SingleThreadScheduler

class RdDispatcher internal constructor(val backgroundScheduler: IScheduler)

private val sharedBackground by lazy { RdDispatcher(SingleThreadScheduler(Lifetime.Eternal, "rd background")) }

val IScheduler.asRdDispatcher: RdDispatcher get() = sharedBackground
