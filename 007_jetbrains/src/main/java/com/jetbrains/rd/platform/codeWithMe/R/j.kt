package com.jetbrains.rd.platform.codeWithMe.R

/** The state of a wire to the host. */
sealed class j {
  override fun toString(): String = javaClass.simpleName
}

/** Opening: the host hasn't answered yet. */
object l : j()

/** Connected: the host took the wire. */
object Q : j()

/** Disconnected: the host went away, or left the wire unanswered. */
object D : j()

/** The host refused the wire, for [reason]. */
class s(private val reason: String) : j() {
  fun i(): String = reason
  override fun toString(): String = "s($reason)"
}

/** The wire failed with [error]. */
class C(private val error: Throwable) : j() {
  fun i(): Throwable = error
  override fun toString(): String = "C(${error.message})"
}
