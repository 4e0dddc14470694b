package com.intellij.cwm.plugin.remote.host

import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.ConnectionManager

/** The host side of a project's session: the manager of the guests' connections and wires. */
class HostService {
  private val connectionManager = ConnectionManager()

  fun getConnectionManager(): ConnectionManager = connectionManager

  companion object {
    fun getInstance(project: Project): HostService = project.getService(HostService::class.java)
  }
}
