// Stand-in for the IDE platform's Disposable and Disposer: disposing a parent disposes the children registered with it.
package com.intellij.openapi

import java.util.Collections
import java.util.WeakHashMap

fun interface Disposable {
  fun dispose()
}

object Disposer {
  private val children = Collections.synchronizedMap(WeakHashMap<Disposable, MutableList<Disposable>>())
  private val disposed = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Disposable, Boolean>()))

  @JvmStatic fun register(parent: Disposable, child: Disposable) {
    children.getOrPut(parent) { ArrayList() }.add(child)
  }

  @JvmStatic fun dispose(disposable: Disposable) {
    children.remove(disposable)?.asReversed()?.forEach { dispose(it) }
    disposable.dispose()
    disposed.add(disposable)
  }

  @JvmStatic fun isDisposed(disposable: Disposable): Boolean = disposable in disposed
}
