package com.jetbrains.rdserver.lux.services

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A client's Lux connection while its [lifetime] lasts: it keeps the ids of the items (images) that the client holds in
 * its cache. [allInstances] are the connections alive.
 */
class LuxHostConnection(val lifetime: Lifetime) {
  /** The ids of the items the client holds in its cache. */
  val cachedItems: MutableSet<Int> = ConcurrentHashMap.newKeySet()

  init {
    allInstances.add(this)
    lifetime.onTermination { allInstances.remove(this) }
  }

  suspend fun removeItemsFromCache(items: List<Int>) {
    cachedItems.removeAll(items.toSet())
  }

  companion object {
    val allInstances: MutableSet<LuxHostConnection> = CopyOnWriteArraySet()
  }
}
