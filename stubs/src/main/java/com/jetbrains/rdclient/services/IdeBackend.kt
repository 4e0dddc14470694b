// Stand-in for the thin-client framework's project backend: the protocol that reaches the backend of a project.
package com.jetbrains.rdclient.services

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.client.getFrontendSessions
import com.jetbrains.rdclient.client.getProtocol

class IdeBackend {
  val protocol: IProtocol
    get() = getFrontendSessions(ApplicationManager.getApplication()).firstOrNull()?.getProtocol()
            ?: throw IllegalStateException("no backend session")

  companion object {
    @JvmStatic fun getInstance(project: Project): IdeBackend = project.getService(IdeBackend::class.java)
  }
}
