package cwm007

import com.jetbrains.rd.platform.codeWithMe.core.sync.BooleanNegatingCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NegatingCollectorTest {
  @Test
  fun everyValueReachesDownstreamNegated() = runBlocking {
    val received = ArrayList<Boolean>()
    val negating = BooleanNegatingCollector<Unit>(FlowCollector { received.add(it) })
    flowOf(true, false, true).collect(negating)
    assertEquals(listOf(false, true, false), received)
  }
}
