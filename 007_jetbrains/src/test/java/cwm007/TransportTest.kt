package cwm007

import com.jetbrains.rd.platform.codeWithMe.core.connection.transport.ClientHost
import com.jetbrains.rd.platform.codeWithMe.core.connection.transport.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.core.connection.transport.Transports
import com.jetbrains.rd.platform.codeWithMe.transport.creation.errors.TransportCreationException
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger

class TransportTest {
  @Test
  fun raceFailsOnlyWhenEveryCreatorHasFailed() {
    val host = object : ClientHost {
      override val name = "h"
      override suspend fun connect(lifetime: LifetimeDefinition): TransportInfo? = null
    }
    val transports = Transports(2) { true }
    val future = CompletableFuture<TransportInfo>()
    val counter = AtomicInteger()
    Transports.onCreatorDone(counter, transports, future, "s", 0, "t", host)
    assertFalse(future.isDone)
    Transports.onCreatorDone(counter, transports, future, "s", 1, "t", host)
    val e = runCatching { future.get() }.exceptionOrNull()
    assertTrue(e is ExecutionException && e.cause is TransportCreationException)
  }
}
