// Stand-in for the IDE platform's registry: a key is set with -Dkey=value; an unset int key reads 0, an unset flag false
// (or the default given), an unset string "". A value set through its RegistryValue tells that value's listeners.
package com.intellij.openapi.util.registry

import com.intellij.openapi.Disposable
import com.intellij.openapi.Disposer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Registry {
  private val values = ConcurrentHashMap<String, RegistryValue>()

  @JvmStatic fun intValue(key: String): Int = Integer.getInteger(key, 0)

  @JvmStatic fun stringValue(key: String): String = System.getProperty(key, "")

  @JvmStatic fun `is`(key: String): Boolean = java.lang.Boolean.getBoolean(key)

  @JvmStatic fun `is`(key: String, defaultValue: Boolean): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue

  /** The key's value kept within [min]..[max]; [defaultValue] when unset. */
  @JvmStatic fun intValue(key: String, defaultValue: Int, min: Int, max: Int): Int =
    (Integer.getInteger(key) ?: defaultValue).coerceIn(min, max)

  @JvmStatic fun get(key: String): RegistryValue = values.computeIfAbsent(key) { RegistryValue(it) }
}

class RegistryValue internal constructor(val key: String) {
  private val listeners = CopyOnWriteArrayList<RegistryValueListener>()

  fun asInteger(): Int = Integer.getInteger(key, 0)

  fun setValue(value: String) {
    System.setProperty(key, value)
    listeners.forEach { it.afterValueChanged(this) }
  }

  fun addListener(listener: RegistryValueListener, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable) { listeners.remove(listener) }
  }
}

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue) {}
}
