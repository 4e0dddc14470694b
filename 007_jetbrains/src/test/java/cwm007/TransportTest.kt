package cwm007

import com.jetbrains.rd.platform.codeWithMe.core.connection.transport.ClientHost
import com.jetbrains.rd.platform.codeWithMe.core.connection.transport.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.core.connection.transport.Transports
import com.jetbrains.rd.platform.codeWithMe.core.sync.FramedChannelTransport
import com.jetbrains.rd.platform.codeWithMe.transport.creation.errors.TransportCreationException
import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.TransportRegistryImpl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.nio.channels.Pipe
import java.nio.channels.SocketChannel
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger

class TransportTest {
  @Test
  fun framedTransportStopsAtItsStringTable() {
    val def = Lifetime.Eternal.createNested()
    SocketChannel.open().use { ch ->
      assertStopsAtHiddenStrings(FramedChannelTransport::class.java.name) { FramedChannelTransport(def, "peer", ch) }
    }
    def.terminate()
  }

  @Test
  fun bufferedWriteChannelStopsAtItsStringTable() {
    val def = Lifetime.Eternal.createNested()
    SocketChannel.open().use { ch ->
      val cls = Class.forName("com.jetbrains.rd.platform.codeWithMe.core.sync.BufferedWriteChannel", false, javaClass.classLoader)
      assertStopsAtHiddenStrings(cls.name) {
        try { cls.constructors.single().newInstance(def, "out", ch, kotlin.time.Duration.ZERO) }
        catch (e: java.lang.reflect.InvocationTargetException) { throw e.cause!! }
      }
    }
    def.terminate()
  }

  @Test
  fun transportRegistryStopsAtItsStringTable() {
    assertStopsAtHiddenStrings(TransportRegistryImpl::class.java.name) { TransportRegistryImpl(Lifetime.Eternal) }
  }

  @Test
  fun connectionAwaiterStopsAtItsStringTable() {
    val host = object : ClientHost {
      override val name = "loopback"
      override suspend fun connect(lifetime: LifetimeDefinition): TransportInfo? = null
    }
    val cls = Class.forName("com.jetbrains.rd.platform.codeWithMe.core.connection.transport.ConnectionAwaiter", false, javaClass.classLoader)
    assertStopsAtHiddenStrings(cls.name) {
      try {
        cls.declaredConstructors.single().apply { isAccessible = true }.newInstance(
          host, Lifetime.Eternal.createNested(), "t", 0, Transports(1) { true }, CompletableFuture<TransportInfo>(), AtomicInteger(), "k")
      } catch (e: java.lang.reflect.InvocationTargetException) { throw e.cause!! }
    }
  }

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
