package com.jetbrains.thinclient.restart

import com.intellij.util.getApplication
import com.jetbrains.rdclient.client.getFrontendSessions

/** A restart can be done by the backend while the client is connected to one. */
object BackendRestartSupport {
  fun isAvailable(): Boolean = getFrontendSessions(getApplication()).isNotEmpty()
}
