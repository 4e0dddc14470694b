// Stand-in for the rd framework's signal, map and call entities, used in-process (no wire).
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.launch

/** A signal; when [scheduler] is set, fired values reach the listeners on that scheduler. */
class RdSignal<T> : ISource<T> {
  private val listeners = Signal<T>()
  var scheduler: IScheduler? = null

  fun fire(value: T) {
    val s = scheduler
    if (s == null) listeners.fire(value) else s.queue { listeners.fire(value) }
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) = listeners.advise(lifetime, handler)

  /** Handles each value on [scheduler] while [lifetime] lives. */
  fun adviseOn(lifetime: Lifetime, scheduler: IScheduler, handler: (T) -> Unit) =
    listeners.advise(lifetime) { value -> scheduler.queue { if (lifetime.isAlive) handler(value) } }
}

/** A map whose views get each entry with a lifetime that ends when the entry is removed or replaced. */
class RdMap<K, V>(private val bind: (V) -> Unit = {}) {
  private class View<K, V>(val lifetime: Lifetime, val handler: (Lifetime, K, V) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    fun open(key: K, value: V) = lifetime.createNested().also { entryLifetimes[key] = it }.let { handler(it, key, value) }
    fun close(key: K) = entryLifetimes.remove(key)?.terminate()
  }

  private val entries = LinkedHashMap<K, V>()
  private val views = ArrayList<View<K, V>>()

  operator fun set(key: K, value: V) {
    bind(value)
    val replaced = entries.containsKey(key)
    entries[key] = value
    views.toList().forEach { if (replaced) it.close(key); it.open(key, value) }
  }

  fun remove(key: K): V? {
    if (!entries.containsKey(key)) return null
    val old = entries.remove(key)
    views.toList().forEach { it.close(key) }
    return old
  }

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    if (!lifetime.isAlive) return
    val view = View(lifetime, handler)
    views.add(view)
    lifetime.onTermination { views.remove(view) }
    entries.toList().forEach { (k, v) -> view.open(k, v) }
  }
}

/** A call answered by the handler the other side [set]. */
class RdCall<TReq, TRes> {
  private var handler: (suspend (Lifetime, TReq) -> TRes)? = null

  fun set(handler: suspend (Lifetime, TReq) -> TRes) { this.handler = handler }

  /** Answers each call at once with [handler]. */
  fun set(handler: (TReq) -> TRes) { this.handler = { _, request -> handler(request) } }

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes =
    (handler ?: throw IllegalStateException("no handler is set for this call")).invoke(lifetime, request)

  /** Starts the call and hands its result to [onResult] on [scheduler], unless [lifetime] has ended by then. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, onResult: (RdTaskResult<TRes>) -> Unit) {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch {
      val result = try { RdTaskResult.Success(startSuspending(lifetime, request)) }
      catch (e: kotlinx.coroutines.CancellationException) { RdTaskResult.Cancelled() }
      catch (e: Throwable) { RdTaskResult.Fault(e) }
      scheduler.queue { if (lifetime.isAlive) onResult(result) }
    }
  }
}
