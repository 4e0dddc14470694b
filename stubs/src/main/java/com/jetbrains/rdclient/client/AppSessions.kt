// Stand-in for the thin-client framework's session factory: the application's session over a protocol to the
// backend, and the default project's session of the same client.
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.Protocol

fun createAppSession(protocolId: String, application: ApplicationImpl, protocol: Protocol): FrontendAppSession = FrontendAppSession(protocol)

fun createDefaultProjectSession(appSession: FrontendAppSession): ClientProjectSession =
  ClientProjectSession(ProjectManager.getInstance().defaultProject, appSession.clientId)
