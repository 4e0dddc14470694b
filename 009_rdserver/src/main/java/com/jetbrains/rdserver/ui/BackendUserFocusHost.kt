package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdFocusLocation

/** Where the client of a project session has its focus, as it last told the host; null before it tells. */
class BackendUserFocusHost(private val session: ClientProjectSession) {
  @Volatile var currentFocus: RdFocusLocation? = null

  companion object {
    fun getInstance(session: ClientProjectSession): BackendUserFocusHost =
      session.getService(BackendUserFocusHost::class.java) ?: error("No focus host for $session")
  }
}
