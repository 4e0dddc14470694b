// Stand-in for the rd framework's Maybe, adviseWithPrev and default error logger.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource

sealed class Maybe<out T> {
  object None : Maybe<Nothing>()
  class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T? get() = (this as? Just<T>)?.value
}

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: com.intellij.openapi.diagnostic.Logger =
    com.intellij.openapi.diagnostic.Logger.getInstance("rd.default.error")
}

fun com.intellij.openapi.diagnostic.Logger.error(message: String, t: Throwable) = this.error(message, t as Throwable?)
