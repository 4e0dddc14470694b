package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

/** The session of the client that controls this backend; there is exactly one while a controller is connected. */
fun getControllerSession(application: Application): ClientAppSession {
  val sessions = application.getService(ClientSessionsManager::class.java).getSessions()
  return sessions.singleOrNull { it.isController } ?: error("No controller session among ${sessions.size} client session(s)")
}
