package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.permissions.SharedPermissionManagerListener
import java.util.concurrent.CopyOnWriteArrayList

/** What a guest may do in the host's project. */
enum class ClientPermissionModel { READ_ONLY, EDIT_FILES, FULL_ACCESS }

/** The permissions of a project's guests: one model that all guests share; the listeners hear of each change. */
class CwmSharedPermissionManager {
  private val listeners = CopyOnWriteArrayList<SharedPermissionManagerListener>()

  var sharedModel: ClientPermissionModel = ClientPermissionModel.READ_ONLY
    set(value) {
      field = value
      listeners.forEach { it.permissionsChanged() }
    }

  fun addListener(lifetime: Lifetime, listener: SharedPermissionManagerListener) {
    listeners.add(listener)
    lifetime.onTermination { listeners.remove(listener) }
  }

  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel = sharedModel

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.getService(CwmSharedPermissionManager::class.java)
  }
}

/** The permission model as the usage statistics name it. */
fun ClientPermissionModel.toStatisticsData(): String = name.lowercase()
