package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel

/** What a user is told about following: a request to follow another user, and a follow moved to another user. */
object UserNotifications {
  /** Asks whether to follow [user] (a forced request is not asked) and runs [onAccept] when the answer is yes. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force) return onAccept()
    val answer = Messages.showDialog(null, CodeWithMeCommonBundle.message("follow.request.message", user.name),
                                     CodeWithMeCommonBundle.message("follow.request.title"),
                                     arrayOf(CodeWithMeCommonBundle.message("follow.request.accept"),
                                             CodeWithMeCommonBundle.message("follow.request.decline")), 0, null)
    if (answer == 0) onAccept()
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Logger.getInstance(UserNotifications::class.java).info(
      CodeWithMeCommonBundle.message("follow.retarget.message", project.name, fromUser.name, toUser.name))
  }
}
