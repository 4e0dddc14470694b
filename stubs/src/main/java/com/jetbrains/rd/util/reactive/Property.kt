// Stand-in for the rd framework's reactive values: a property stores its value and tells its listeners of each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.channels.awaitClose

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

open class Signal<T> : ISource<T> {
  private val listeners = ArrayList<(T) -> Unit>()

  fun fire(value: T) = listeners.toList().forEach { it(value) }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
  }
}

interface IOptPropertyView<out T> : ISource<T> {
  val valueOrNull: T?
}

interface IOptProperty<T> : IOptPropertyView<T> {
  fun set(newValue: T)
}

interface IPropertyView<out T> : ISource<T> {
  val value: T

  /** Runs [handler] for each value, with a lifetime that ends when the value changes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    var current: com.jetbrains.rd.util.lifetime.LifetimeDefinition? = null
    advise(lifetime) { value ->
      current?.terminate()
      handler(lifetime.createNested().also { current = it }, value)
    }
  }

  /** The current value, then each change, as a flow. */
  fun asFlow(): kotlinx.coroutines.flow.Flow<T> = kotlinx.coroutines.flow.callbackFlow {
    val definition = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
    advise(definition) { trySend(it) }
    awaitClose { definition.terminate() }
  }
}

interface IProperty<T> : IPropertyView<T> {
  fun set(newValue: T)
}

/** Holds a value that may be unset; listeners get the current value on advise when there is one, then each change. */
open class OptProperty<T>() : IOptProperty<T> {
  constructor(initial: T) : this() { set(initial) }

  private val changes = Signal<T>()
  private var hasValue = false

  override var valueOrNull: T? = null
    protected set

  override fun set(newValue: T) {
    if (hasValue && valueOrNull == newValue) return
    hasValue = true
    valueOrNull = newValue
    changes.fire(newValue)
  }

  @Suppress("UNCHECKED_CAST")
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    if (hasValue) handler(valueOrNull as T)
  }
}

/** Holds a value; listeners get the current value on advise, then each change. */
open class Property<T>(initial: T) : IProperty<T> {
  private val changes = Signal<T>()

  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      changes.fire(newValue)
    }

  override fun set(newValue: T) { value = newValue }

  /** Each later change, without the current value. */
  val change: ISource<T> get() = changes

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    handler(value)
  }
}

/** Copies every value of this source into [target] while [lifetime] lives. */
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.set(it) }

/** Runs [action] each time the value becomes true. */
fun ISource<Boolean>.whenTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) = advise(lifetime) { if (it) action(lifetime) }
