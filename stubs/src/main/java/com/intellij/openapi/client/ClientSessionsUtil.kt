// Stand-in for the IDE platform's client-session helpers: the current session is the one this client registered.
package com.intellij.openapi.client

import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  @JvmStatic fun getCurrentSession(application: Application): ClientAppSession =
    application.getService(ClientSessionsManager::class.java).getSessions().firstOrNull() ?: error("No client session")
}
