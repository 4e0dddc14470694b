package com.intellij.cwm.frontend.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RemoteControlSession

/** The action that asks the host, through its remote-control [session], to remove [user] from the session. */
internal fun createKickAction(session: RemoteControlSession, user: RdUserModel): AnAction = object : AnAction() {
  override fun actionPerformed(e: AnActionEvent) = session.kickUser.fire(user.userId)
}
