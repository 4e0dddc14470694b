/*
 * Forwards the given items to each LuxHostConnection in allInstances for cache removal.
 */
package com.jetbrains.rdserver.lux.services

suspend fun removeCachedItems(items: List<Int>) {
    LuxHostConnection.allInstances.forEach {
        it.removeItemsFromCache(
            items
        )
    }
}
