// Stand-in for fleet's vector clocks (a counter per replica) and the coroutine element that turns causality off.
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.CoroutineContext

class VectorClock(val counters: Map<Int, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(counters.filterValues { it != 0L })
}

/** A vector clock without its zero counters, as it is sent. */
@Serializable
class CompressedVectorClock(val counters: Map<Int, Long>) {
  /** Whether [clock] has reached every counter of this one. */
  fun isReachedBy(clock: Map<Int, Long>): Boolean = counters.all { (replica, count) -> (clock[replica] ?: 0L) >= count }

  override fun toString(): String = "CompressedVectorClock($counters)"
}

object WithoutCausalityContextElement : CoroutineContext.Element, CoroutineContext.Key<WithoutCausalityContextElement> {
  override val key: CoroutineContext.Key<*> get() = this
}
