// Stand-in for the IDE platform's notification bus: a notification sent on it is shown (see Notification.notify).
package com.intellij.notification

interface Notifications {
  object Bus {
    @JvmStatic fun notify(notification: Notification) = notification.notify(null)
  }
}
