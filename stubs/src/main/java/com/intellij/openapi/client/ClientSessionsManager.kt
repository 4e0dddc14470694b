// Stand-in for the IDE platform's registry of client sessions: keeps the sessions registered with it.
package com.intellij.openapi.client

import java.util.concurrent.CopyOnWriteArrayList

open class ClientSessionsManager {
  private val sessions = CopyOnWriteArrayList<ClientAppSession>()

  fun registerSession(session: ClientAppSession) { sessions.add(session) }

  fun getSessions(): List<ClientAppSession> = sessions.toList()
}
