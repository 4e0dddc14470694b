// Stand-in for rhizomedb's database context: the database snapshot bound to the current thread, if any.
package com.jetbrains.rhizomedb

import fleet.util.VectorClock

/** A database snapshot; [clientClock] is the clock of the client's last change it holds. */
class DB(val clientClock: VectorClock?)

object DbContext {
  private val bound = ThreadLocal<DB?>()

  fun isBound(): Boolean = bound.get() != null

  fun current(): DB = bound.get() ?: throw IllegalStateException("no database is bound to this thread")
}
