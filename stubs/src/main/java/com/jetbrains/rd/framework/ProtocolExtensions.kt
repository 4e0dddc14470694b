// Stand-in for the rd framework's protocol extensions: one model of each kind per protocol, made on first use.
package com.jetbrains.rd.framework

import java.util.WeakHashMap

private val extensions = WeakHashMap<IProtocol, MutableMap<Class<*>, Any>>()

fun <T : Any> IProtocol.getOrCreateExtension(type: Class<T>, create: () -> T): T = synchronized(extensions) {
  @Suppress("UNCHECKED_CAST")
  extensions.getOrPut(this) { HashMap() }.getOrPut(type, create) as T
}
