// Stand-in for the rd framework's lifetimes: a lifetime runs its terminations, innermost first, when it ends.
package com.jetbrains.rd.util.lifetime


open class Lifetime internal constructor(private val parent: Lifetime?, private val eternal: Boolean = false) {
  companion object {
    @JvmField val Eternal: Lifetime = Lifetime(null, eternal = true)
  }

  private val terminations = ArrayList<() -> Unit>()

  @Volatile internal var alive: Boolean = true

  init {
    parent?.onTermination { terminateSelf() }
  }

  fun onTermination(action: () -> Unit) {
    if (eternal) return
    synchronized(terminations) {
      if (alive) { terminations.add(action); return }
    }
    action()
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  fun onTermination(closeable: java.io.Closeable) = onTermination { closeable.close() }

  /** Adds [action] only while alive; tells whether it was added. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    if (eternal) return alive
    synchronized(terminations) {
      if (!alive) return false
      terminations.add(action)
      return true
    }
  }

  /** Runs [opening] now and [terminationAction] when the lifetime ends, only while alive; null when already ended. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (!alive) return null
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) terminationAction()
    return result
  }

  /** Runs [opening] now and [terminationAction] on its result when the lifetime ends, only while alive; null when ended. */
  fun <T> bracketIfAliveEx(opening: () -> T, terminationAction: (T) -> Unit): T? {
    if (!alive) return null
    val result = opening()
    if (!onTerminationIfAlive { terminationAction(result) }) terminationAction(result)
    return result
  }

  /** A coroutine scope cancelled when the lifetime ends. */
  val coroutineScope: kotlinx.coroutines.CoroutineScope by lazy {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()).also { scope -> onTermination { scope.coroutineContext[kotlinx.coroutines.Job]?.cancel() } }
  }

  internal fun terminateSelf() {
    val actions = synchronized(terminations) {
      if (!alive || eternal) return
      alive = false
      terminations.toList().also { terminations.clear() }
    }
    actions.asReversed().forEach { it() }
  }
}

class LifetimeDefinition(parent: Lifetime? = null) : Lifetime(parent) {
  val lifetime: Lifetime get() = this
  fun terminate() = terminateSelf()
}

val Lifetime.isAlive: Boolean get() = alive

val Lifetime.isNotAlive: Boolean get() = !alive

/** Runs [action] only while the lifetime lives; null when it has ended. */
fun <T> Lifetime.executeIfNotTerminated(action: () -> T): T? = if (alive) action() else null
