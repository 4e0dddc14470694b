// Stand-in for the IDE platform's action shown on a notification.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction

abstract class NotificationAction : AnAction()
