// Stand-in for the thin-client framework's project sessions: a project's session to its backend goes over the
// application session's protocol (the client's one frontend session).
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.framework.IProtocol

class FrontendProjectSession(val project: Project, val appSession: FrontendAppSession)

val Project.frontendProjectSession: FrontendProjectSession
  get() = FrontendProjectSession(this, getFrontendSessions(application).single() as FrontendAppSession)

/** The protocol the project's models live on. */
val FrontendProjectSession.protocolModel: IProtocol get() = appSession.backendProtocol
