// Stand-in for the IDE platform's registry of client sessions: keeps the application and project sessions registered with it.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.CopyOnWriteArrayList

open class ClientSessionsManager {
  private val sessions = CopyOnWriteArrayList<ClientAppSession>()

  fun registerSession(session: ClientAppSession) { sessions.add(session) }

  /** Keeps [session] until [disposable] is disposed. */
  fun registerSession(disposable: com.intellij.openapi.Disposable, session: ClientAppSession) {
    sessions.add(session)
    com.intellij.openapi.Disposer.register(disposable) { sessions.remove(session) }
  }

  /** Keeps the project [session] until [disposable] is disposed. */
  fun registerSession(disposable: com.intellij.openapi.Disposable, session: ClientProjectSession) {
    projectSessions.add(session)
    com.intellij.openapi.Disposer.register(disposable) { projectSessions.remove(session) }
  }

  fun getSessions(): List<ClientAppSession> = sessions.toList()

  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  companion object {
    /** The session of [clientId] in [project], if one is registered. */
    @JvmStatic fun getProjectSession(project: com.intellij.openapi.project.Project, clientId: ClientId): ClientProjectSession? =
      ApplicationManager.getApplication().getService(ClientSessionsManager::class.java).projectSessions
        .firstOrNull { it.project == project && it.clientId == clientId }

    /** The sessions in [project] of the clients of [kind]: remote ones are all but the local client's. */
    @JvmStatic fun getProjectSessions(project: com.intellij.openapi.project.Project, kind: ClientKind): List<ClientProjectSession> =
      ApplicationManager.getApplication().getService(ClientSessionsManager::class.java).projectSessions
        .filter { it.project == project && (kind == ClientKind.ALL || it.kind == kind || kind == ClientKind.REMOTE && it.clientId != ClientId.localId) }

    /** The application's session for [clientId], if one is registered. */
    @JvmStatic fun getAppSession(clientId: ClientId): ClientAppSession? =
      ApplicationManager.getApplication().getService(ClientSessionsManager::class.java).getSessions().firstOrNull { it.clientId == clientId }
  }
}
