// Stand-in for the IDE platform's logger: writes to java.util.logging under the category's name.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

open class Logger private constructor(private val delegate: java.util.logging.Logger) {
  companion object {
    @JvmStatic fun getInstance(category: Class<*>): Logger = getInstance(category.name)
    @JvmStatic fun getInstance(category: String): Logger = Logger(java.util.logging.Logger.getLogger(category))
  }

  val isDebugEnabled: Boolean get() = delegate.isLoggable(Level.FINE)
  val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINEST)

  fun trace(message: String?) = delegate.log(Level.FINEST, message)
  fun trace(t: Throwable?) = delegate.log(Level.FINEST, t?.message, t)
  fun debug(message: String?) = delegate.log(Level.FINE, message)
  fun debug(message: String?, t: Throwable?) = delegate.log(Level.FINE, message, t)
  fun debug(t: Throwable?) = delegate.log(Level.FINE, t?.message, t)
  fun info(message: String?) = delegate.log(Level.INFO, message)
  fun info(message: String?, t: Throwable?) = delegate.log(Level.INFO, message, t)
  fun warn(message: String?) = delegate.log(Level.WARNING, message)
  fun warn(message: String?, t: Throwable?) = delegate.log(Level.WARNING, message, t)
  fun warn(t: Throwable?) = delegate.log(Level.WARNING, t?.message, t)
  fun error(message: String?) = delegate.log(Level.SEVERE, message)
  fun error(message: String?, t: Throwable?) = delegate.log(Level.SEVERE, message, t)
  fun error(t: Throwable?) = delegate.log(Level.SEVERE, t?.message, t)

  /** Logs [message] as an error when [value] is false; gives [value]. */
  fun assertTrue(value: Boolean, message: String?): Boolean {
    if (!value) error(message)
    return value
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun Any.thisLogger(): Logger = Logger.getInstance(this::class.java)

inline fun Logger.debug(message: () -> String) { if (isDebugEnabled) debug(message()) }

inline fun Logger.trace(message: () -> String) { if (isTraceEnabled) trace(message()) }
