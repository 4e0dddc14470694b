// Stand-in for the IDE platform's client id: the value that names one connected client.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    /** The id of the host's own (local) client. */
    @JvmStatic val localId: ClientId = ClientId("Host")

    private val currentId = ThreadLocal.withInitial { localId }

    /** Makes [clientId] the current one on this thread; gives the one it replaces. */
    internal fun swapCurrent(clientId: ClientId): ClientId = currentId.get().also { currentId.set(clientId) }

    /** The client on whose behalf the current thread works; the local client unless set. */
    @JvmStatic val current: ClientId get() = currentId.get()

    @JvmStatic val currentOrNull: ClientId? get() = currentId.get()

    @JvmStatic val isCurrentlyUnderLocalId: Boolean get() = current == localId

    /** The current client as a coroutine context element. */
    @JvmStatic fun coroutineContext(): kotlin.coroutines.CoroutineContext = current.asContextElement()

    /** Runs [action] on behalf of [clientId], named explicitly whatever the current one is. */
    @JvmStatic fun <T> withExplicitClientId(clientId: ClientId, action: () -> T): T = withClientId(clientId, action)

    /** Runs [action] on behalf of [clientId]. */
    @JvmStatic fun <T> withClientId(clientId: ClientId, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }
  }
}
