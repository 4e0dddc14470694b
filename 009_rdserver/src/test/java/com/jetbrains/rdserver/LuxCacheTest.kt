package com.jetbrains.rdserver

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.removeCachedItems
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Cached Lux items removed: every live connection drops them; a closed connection is no longer among them. */
class LuxCacheTest {
  private val session = object : ClientAppSession {
    override val isController = true
    override fun <T : Any> getService(serviceClass: Class<T>): T? = null
  }

  @Test
  fun `removed items leave the cache of each live connection`() = runBlocking {
    val open = LifetimeDefinition()
    val closed = LifetimeDefinition()
    val live = LuxHostConnection(open, session).apply { cachedItems += listOf(1, 2) }
    val gone = LuxHostConnection(closed, session).apply { cachedItems += listOf(2, 3) }
    closed.terminate()

    removeCachedItems(listOf(2, 3))

    assertEquals(setOf(1), live.cachedItems)
    assertEquals(setOf(2, 3), gone.cachedItems)
    open.terminate()
  }
}
