// Stand-in for the IDE platform's client id as a coroutine context element: the coroutine runs on behalf of that client.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

fun ClientId.asContextElement(): CoroutineContext.Element = ClientIdElement(this)

private class ClientIdElement(private val clientId: ClientId) : AbstractCoroutineContextElement(Key), ThreadContextElement<ClientId> {
  companion object Key : CoroutineContext.Key<ClientIdElement>

  override fun updateThreadContext(context: CoroutineContext): ClientId = ClientId.swapCurrent(clientId)

  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId) {
    ClientId.swapCurrent(oldState)
  }
}
