package com.intellij.cwm.plugin.host

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection

object LinkActions {
  /** Copies the running session's link to the clipboard; nothing when no session runs. */
  fun copyInviteLink(project: Project) {
    val uri = project.service<SessionService>().uri ?: return
    Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(uri.toString()), null)
  }
}
