// Stand-in for the IDE platform's extension registry: what each plugin.xml registers, by extension point (application
// listeners by topic, made when first asked for).
package com.intellij.openapi.extensions

object Extensions {
  val pluginIds: MutableList<String> = ArrayList()
  private val byPoint = LinkedHashMap<String, MutableList<Lazy<Any>>>()

  fun add(point: String, instance: Any) {
    byPoint.getOrPut(point) { ArrayList() }.add(lazyOf(instance))
  }

  /** Registers an instance that is made when the point's instances are first asked for. */
  fun addLazy(point: String, create: () -> Any) {
    byPoint.getOrPut(point) { ArrayList() }.add(lazy(create))
  }

  fun instances(point: String): List<Any> = byPoint[point].orEmpty().map { it.value }
}
