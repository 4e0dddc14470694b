// Stand-in for the IDE platform's registry of client sessions: keeps the application and project sessions registered with it.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.CopyOnWriteArrayList

open class ClientSessionsManager {
  private val sessions = CopyOnWriteArrayList<ClientAppSession>()

  fun registerSession(session: ClientAppSession) { sessions.add(session) }

  fun getSessions(): List<ClientAppSession> = sessions.toList()

  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  fun registerProjectSession(session: ClientProjectSession) { projectSessions.add(session) }

  companion object {
    /** The session of [clientId] in [project], if one is registered. */
    @JvmStatic fun getProjectSession(project: com.intellij.openapi.project.Project, clientId: ClientId): ClientProjectSession? =
      ApplicationManager.getApplication().getService(ClientSessionsManager::class.java).projectSessions
        .firstOrNull { it.project == project && it.clientId == clientId }

    /** The application's session for [clientId], if one is registered. */
    @JvmStatic fun getAppSession(clientId: ClientId): ClientAppSession? =
      ApplicationManager.getApplication().getService(ClientSessionsManager::class.java).getSessions().firstOrNull { it.clientId == clientId }
  }
}
