// Stand-in for the IDE platform's registry of client sessions: keeps the sessions registered with it.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.CopyOnWriteArrayList

open class ClientSessionsManager {
  private val sessions = CopyOnWriteArrayList<ClientAppSession>()

  fun registerSession(session: ClientAppSession) { sessions.add(session) }

  fun getSessions(): List<ClientAppSession> = sessions.toList()

  companion object {
    /** The application's session for [clientId], if one is registered. */
    @JvmStatic fun getAppSession(clientId: ClientId): ClientAppSession? =
      ApplicationManager.getApplication().getService(ClientSessionsManager::class.java).getSessions().firstOrNull { it.clientId == clientId }
  }
}
