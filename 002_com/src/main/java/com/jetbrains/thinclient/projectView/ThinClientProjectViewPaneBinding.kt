package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewPaneModel
import com.jetbrains.codeWithMe.model.projectViewPaneModel
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

/** Binds a project's view pane on the client to the backend's project-view model on the project's session, for the project's lifetime. */
class ThinClientProjectViewPaneBinding(val project: Project) {
  val lifetime: Lifetime get() = project.lifetime

  val model: RdProjectViewPaneModel by lazy { project.frontendProjectSession.protocolModel.projectViewPaneModel }
}
