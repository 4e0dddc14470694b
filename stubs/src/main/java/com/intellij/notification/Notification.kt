// Stand-in for the IDE platform's notifications: a notification is written to the log at its type's level (no balloon).
package com.intellij.notification

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, WARNING, ERROR }

class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  fun notify(project: Project?) {
    val log = Logger.getInstance("#$groupId")
    val text = "$title: $content"
    when (type) {
      NotificationType.INFORMATION -> log.info(text)
      NotificationType.WARNING -> log.warn(text)
      NotificationType.ERROR -> log.error(text)
    }
  }
}
