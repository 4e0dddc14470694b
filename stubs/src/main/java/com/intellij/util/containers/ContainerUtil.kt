// Stand-in for the IDE platform's collection helpers: a concurrent list is a copy-on-write list.
package com.intellij.util.containers

object ContainerUtil {
  @JvmStatic fun <T> createConcurrentList(): MutableList<T> = java.util.concurrent.CopyOnWriteArrayList()
}
