// Stand-in for the IDE platform's extension registry: what each plugin.xml registers, by extension point.
package com.intellij.openapi.extensions

object Extensions {
  val pluginIds: MutableList<String> = ArrayList()
  private val byPoint = LinkedHashMap<String, MutableList<Any>>()

  fun add(point: String, instance: Any) {
    byPoint.getOrPut(point) { ArrayList() }.add(instance)
  }

  fun instances(point: String): List<Any> = byPoint[point].orEmpty()
}
