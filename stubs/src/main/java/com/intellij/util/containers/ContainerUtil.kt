// Stand-in for the IDE platform's collection helpers: a concurrent list is a copy-on-write list; find and exists search a list;
// map and filter make a new list.
package com.intellij.util.containers

object ContainerUtil {
  @JvmStatic fun <T> createWeakSet(): MutableSet<T> = java.util.Collections.newSetFromMap(java.util.WeakHashMap())

  @JvmStatic fun <T> createConcurrentList(): MutableList<T> = java.util.concurrent.CopyOnWriteArrayList()

  /** The first element that meets the condition, or null. */
  @JvmStatic fun <T> find(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): T? = iterable.firstOrNull { condition.value(it) }

  @JvmStatic fun <T> exists(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): Boolean = iterable.any { condition.value(it) }

  /** Each element mapped, in order. */
  @JvmStatic fun <T, V> map(iterable: Iterable<T>, mapping: (T) -> V): List<V> = iterable.map(mapping)

  /** The elements that meet the condition, in order. */
  @JvmStatic fun <T> filter(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): List<T> = iterable.filter { condition.value(it) }
}
