package com.jetbrains.rdserver

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.removeCachedItems
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Cached Lux items removed: every live connection drops them; a closed connection is no longer among them. */
class LuxCacheTest {
  @Test
  fun `removed items leave the cache of each live connection`() = runBlocking {
    val open = LifetimeDefinition()
    val closed = LifetimeDefinition()
    val live = LuxHostConnection(open).apply { cachedItems += listOf(1, 2) }
    val gone = LuxHostConnection(closed).apply { cachedItems += listOf(2, 3) }
    closed.terminate()

    removeCachedItems(listOf(2, 3))

    assertEquals(setOf(1), live.cachedItems)
    assertEquals(setOf(2, 3), gone.cachedItems)
    open.terminate()
  }
}
