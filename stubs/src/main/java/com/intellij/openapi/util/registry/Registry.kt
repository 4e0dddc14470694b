// Stand-in for the IDE platform's registry: a key is set with -Dkey=value; an unset int key reads 0, an unset flag false.
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic fun intValue(key: String): Int = Integer.getInteger(key, 0)

  @JvmStatic fun `is`(key: String): Boolean = java.lang.Boolean.getBoolean(key)
}
