// Stand-in for the rd framework's endpoint: the answering side of a call, used in-process (no wire).
package com.jetbrains.rd.framework.impl

/** Requests go to the handler [set] here. */
class RdEndpoint<TReq, TRes> {
  private var handler: ((TReq) -> TRes)? = null

  fun set(handler: (TReq) -> TRes) { this.handler = handler }

  private var taskHandler: ((com.jetbrains.rd.util.lifetime.Lifetime, TReq) -> RdTask<TRes>)? = null

  /** Sets a handler that answers each request (made while a lifetime lives) with a task it completes later. */
  fun set(handler: (com.jetbrains.rd.util.lifetime.Lifetime, TReq) -> RdTask<TRes>) { taskHandler = handler }

  /** Sets a handler that runs on [handlerScheduler]; the task it returns answers the request. */
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (com.jetbrains.rd.util.lifetime.Lifetime, TReq) -> RdTask<TRes>) {
    if (handlerScheduler == null) return set(handler)
    set { lifetime, request ->
      val answer = RdTask<TRes>()
      handlerScheduler.queue { handler(lifetime, request).result.advise(lifetime) { answer.set(it) } }
      answer
    }
  }

  fun start(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, request: TReq): RdTask<TRes> =
    (taskHandler ?: throw IllegalStateException("no handler is set for this endpoint")).invoke(lifetime, request)

  fun call(request: TReq): TRes = (handler ?: throw IllegalStateException("no handler is set for this endpoint")).invoke(request)
}
