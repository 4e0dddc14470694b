package cwm007

import com.jetbrains.rd.platform.codeWithMe.session.SessionState
import com.jetbrains.rd.platform.codeWithMe.session.SessionStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.jupiter.api.Test

class SessionStateTest {
  private class Holder(scope: CoroutineScope) : SessionStateHolder(scope) {
    override val tag = "test"
    override suspend fun terminate(exitCode: Int, message: String?) {}
    override suspend fun applyState(state: SessionState) {}
  }

  @Test
  fun holderStopsAtItsStringTable() {
    val scope = CoroutineScope(Dispatchers.Default)
    assertStopsAtHiddenStrings(SessionStateHolder::class.java.name) { Holder(scope) }
    scope.cancel()
  }
}
