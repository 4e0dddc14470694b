// Stand-in for the IDE platform's notifications manager: the client property that marks a notification's balloon.
package com.intellij.notification.impl

object NotificationsManagerImpl {
  const val NOTIFICATION_BALLOON_FLAG: String = "NotificationsManagerImpl.notificationBalloon"
}
