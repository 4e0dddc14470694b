// Stand-in for the IDE platform's per-project client session: the project and the client (host or guest) it serves.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

enum class ClientKind { CONTROLLER, GUEST, ALL, REMOTE }

open class ClientProjectSession(val project: Project, val clientId: ClientId, val kind: ClientKind = ClientKind.GUEST) {
  val isController: Boolean get() = kind == ClientKind.CONTROLLER

  /** The application-level session of the same client. */
  val appSession: ClientAppSession
    get() = ClientSessionsManager.getAppSession(clientId) ?: throw IllegalStateException("No application session for $clientId")
}
