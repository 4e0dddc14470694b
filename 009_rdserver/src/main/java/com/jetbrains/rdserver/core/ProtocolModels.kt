package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.ProjectModel
import java.util.Collections
import java.util.WeakHashMap

private val projectModels: MutableMap<ClientProjectSession, ProjectModel> = Collections.synchronizedMap(WeakHashMap())

/** The protocol model of this client's project session, one per session. */
val ClientProjectSession.protocolModel: ProjectModel
  get() = projectModels.getOrPut(this) { ProjectModel() }
