package com.jetbrains.rdserver.lux.services

/** Items gone from the image cache: each live connection forgets them, so they are sent anew, and its panels repaint. */
internal fun forceRebuild(items: List<Int>) {
  for (connection in LuxHostConnection.allInstances) {
    connection.cachedItems.removeAll(items.toSet())
    connection.boundAdapters.forEach { it.repaint() }
  }
}
