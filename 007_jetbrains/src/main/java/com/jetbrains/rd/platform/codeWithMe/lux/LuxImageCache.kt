package com.jetbrains.rd.platform.codeWithMe.lux

import java.util.concurrent.CopyOnWriteArrayList

/** The images Lux sends to a client once and then names by id. */
object LuxImageCache {
  /** The host's side: told when items leave the cache, so that what shows them is drawn again. */
  class Backend {
    private val removedListeners = CopyOnWriteArrayList<(List<Int>) -> Unit>()

    fun onItemsRemoved(listener: (List<Int>) -> Unit) {
      removedListeners.add(listener)
    }
  }
}
