package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A client's Lux connection while its [lifetime] lasts: it keeps the ids of the items (images) that the client holds in
 * its cache, and the panels bound to it. [allInstances] are the connections alive; the controller's connection is the
 * one whose panels the host's windows are bound to.
 */
class LuxHostConnection(val lifetime: Lifetime, val session: ClientAppSession, val isControllerConnection: Boolean = session.isController) {
  /** The ids of the items the client holds in its cache. */
  val cachedItems: MutableSet<Int> = ConcurrentHashMap.newKeySet()

  /** The panels bound to this connection. */
  val boundAdapters: MutableSet<LuxComponentAdapter> = CopyOnWriteArraySet()

  init {
    allInstances.add(this)
    lifetime.onTermination { allInstances.remove(this) }
  }

  suspend fun removeItemsFromCache(items: List<Int>) {
    cachedItems.removeAll(items.toSet())
  }

  /** Binds [adapter]'s panel [model] to this connection while [lifetime] lasts: its drawing goes to the model. */
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter {
    boundAdapters.add(adapter)
    lifetime.onTermination { boundAdapters.remove(adapter) }
    return LuxGraphicsAdapter(this, adapter, model)
  }

  companion object {
    val allInstances: MutableSet<LuxHostConnection> = CopyOnWriteArraySet()

    /** The live connection of the controller, if one is connected. */
    fun getControllerInstance(): LuxHostConnection? = allInstances.firstOrNull { it.isControllerConnection }
  }
}
