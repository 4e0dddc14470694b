// Stand-in for fleet's kernel: the bound database, the transactor of a coroutine, and waiting until the local clock
// reaches a clock another side sent.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext

fun db(): DB = DbContext.current()

interface Transactor : CoroutineContext.Element {
  companion object Key : CoroutineContext.Key<Transactor>

  override val key: CoroutineContext.Key<*> get() = Key
}

class TimedOutWaitingForClockException(val clock: CompressedVectorClock) : RuntimeException("timed out waiting for $clock")

/** The counters this side has reached, per replica. */
object LocalClock {
  val reached: MutableStateFlow<Map<Int, Long>> = MutableStateFlow(emptyMap())

  /** How long a caller waits for a clock (milliseconds, system property `fleet.clock.timeout`). */
  val timeoutMillis: Long get() = java.lang.Long.getLong("fleet.clock.timeout", 30_000L)
}

/** Waits until the local clock reaches this one. */
suspend fun CompressedVectorClock.await() {
  withTimeoutOrNull(LocalClock.timeoutMillis) { LocalClock.reached.first { isReachedBy(it) } }
    ?: throw TimedOutWaitingForClockException(this)
}
