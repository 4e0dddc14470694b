// Stand-in for the IDE platform's notifications: a notification is written to the log at its type's level (no balloon)
// and kept by the NotificationsManager until it expires.
package com.intellij.notification

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, WARNING, ERROR }

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  val actions: MutableList<NotificationAction> = java.util.concurrent.CopyOnWriteArrayList()

  fun addAction(action: NotificationAction): Notification = apply { actions.add(action) }

  fun expire() {
    NotificationsManager.getNotificationsManager().remove(this)
  }

  fun notify(project: Project?) {
    NotificationsManager.getNotificationsManager().add(this)
    val log = Logger.getInstance("#$groupId")
    val text = "$title: $content"
    when (type) {
      NotificationType.INFORMATION -> log.info(text)
      NotificationType.WARNING -> log.warn(text)
      NotificationType.ERROR -> log.error(text)
    }
  }
}
