package com.intellij.cwm.plugin.host

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletionStage

object ProjectSessions {
  /**
   * Starts sharing the project ([start]); once the session runs, copies its link and calls [onStarted] on the event
   * thread, telling of the link when [notify].
   */
  fun whenSharingStarted(project: Project, notify: Boolean, start: () -> CompletionStage<URI>, onStarted: () -> Unit) {
    start().whenComplete { uri, error ->
      if (error != null) {
        Logger.getInstance(ProjectSessions::class.java).warn("The session of ${project.name} did not start", error)
        return@whenComplete
      }
      LinkActions.copyInviteLink(project)
      if (notify) Logger.getInstance(ProjectSessions::class.java).info("The link to ${project.name}'s session is copied: $uri")
      ApplicationManager.getApplication().invokeLater(onStarted)
    }
  }
}
