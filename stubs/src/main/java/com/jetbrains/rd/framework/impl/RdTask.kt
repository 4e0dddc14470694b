// Stand-in for the rd framework's task: the pending answer of a call, set once.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.reactive.OptProperty

class RdTask<T> {
  /** The answer, once it is set. */
  val result: OptProperty<T> = OptProperty()

  fun set(value: T) = result.set(value)

  companion object {
    /** A task already answered with the value. */
    @JvmStatic fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}
