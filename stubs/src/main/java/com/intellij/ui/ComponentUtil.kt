// Stand-in for the IDE platform's Swing component helpers: the nearest enclosing component of a kind.
package com.intellij.ui

import java.awt.Component

object ComponentUtil {
  @JvmStatic fun <T> getParentOfType(type: Class<out T>, component: Component?): T? {
    var current = component
    while (current != null) {
      if (type.isInstance(current)) return type.cast(current)
      current = current.parent
    }
    return null
  }

  /** The component or its nearest enclosing component that meets the condition. */
  @JvmStatic fun findParentByCondition(component: Component?, condition: java.util.function.Predicate<in Component>): Component? {
    var current = component
    while (current != null && !condition.test(current)) current = current.parent
    return current
  }
}
