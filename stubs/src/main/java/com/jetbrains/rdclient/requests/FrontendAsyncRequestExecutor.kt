// Stand-in for the thin-client framework's request queue: each session's requests go to the backend in order, numbered.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdRequest
import java.util.concurrent.atomic.AtomicLong

abstract class FrontendSimpleRequest {
  abstract fun createModel(): RdRequest

  abstract fun debugDescription(): String
}

class FrontendAsyncRequestExecutor {
  private val lastQueued = AtomicLong()

  /** The requests as the backend receives them, with their numbers. */
  val sent: RdSignal<Pair<Long, RdRequest>> = RdSignal()

  fun submitRequest(request: FrontendSimpleRequest) {
    sent.fire(lastQueued.incrementAndGet() to request.createModel())
  }

  fun getLastQueuedRequest(): Long = lastQueued.get()

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      session.getService(FrontendAsyncRequestExecutor::class.java)!!
  }
}
