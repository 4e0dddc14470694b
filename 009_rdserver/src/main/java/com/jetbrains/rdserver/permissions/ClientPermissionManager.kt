package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

/**
 * What a client of a project may see and use: the controller all; a guest the project's own files (to read) and the
 * status bar.
 */
class ClientPermissionManager(private val session: ClientProjectSession) {
  fun isVisible(file: VirtualFile): Boolean {
    if (session.isController) return true
    val base = session.project.basePath ?: return false
    return Path.of(file.path).normalize().startsWith(Path.of(base).normalize())
  }

  fun hasStatusBarWidgetAccess(): Boolean = true

  /** Whether the client may change files (copy, cut, paste, delete): the controller only. */
  fun hasFileWriteAccess(): Boolean = session.isController

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager =
      session.getService(ClientPermissionManager::class.java) ?: error("No permission manager for $session")
  }
}
