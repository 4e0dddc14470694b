package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal

/** The state of a connection as its monitor sees it. */
sealed class ConnectionState {
  override fun toString(): String = javaClass.simpleName
}

/** Nothing known yet. */
class Empty private constructor() : ConnectionState() {
  companion object {
    @JvmField val INSTANCE: Empty = Empty()
  }
}

object ConnectedState : ConnectionState()

object DisconnectedState : ConnectionState()

class Cancelled(val cause: Throwable) : ConnectionState() {
  override fun toString(): String = "Cancelled(${cause.message})"
}

/** A connection-state value that may be set from any thread; listeners get the current value, then each change. */
class ThreadSafeProperty : ISource<ConnectionState> {
  private val changes = Signal<ConnectionState>()
  private val lock = Any()

  @Volatile var value: ConnectionState = Empty.INSTANCE
    private set

  fun set(newValue: ConnectionState) {
    synchronized(lock) { value = newValue; changes.fire(newValue) }
  }

  /** Sets [newValue] unless it is already the value; tells whether it changed. */
  fun setIfChanged(newValue: ConnectionState): Boolean = synchronized(lock) {
    if (value == newValue) return false
    set(newValue)
    true
  }

  override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) = synchronized(lock) {
    changes.advise(lifetime, handler)
    handler(value)
  }
}
