// Stand-in for the IDE platform's notification manager: keeps the notifications shown until they expire.
package com.intellij.notification

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class NotificationsManager private constructor() {
  private val shown = CopyOnWriteArrayList<Notification>()

  internal fun add(notification: Notification) = shown.add(notification)

  internal fun remove(notification: Notification) = shown.remove(notification)

  /** The notifications shown and not expired that are of the given class. */
  fun <T : Notification> getNotificationsOfType(type: Class<T>, project: Project?): Array<T> {
    val found = shown.filter { type.isInstance(it) }
    @Suppress("UNCHECKED_CAST")
    val result = java.lang.reflect.Array.newInstance(type, found.size) as Array<T>
    found.forEachIndexed { index, notification -> result[index] = type.cast(notification) }
    return result
  }

  companion object {
    private val instance = NotificationsManager()
    @JvmStatic fun getNotificationsManager(): NotificationsManager = instance
  }
}
