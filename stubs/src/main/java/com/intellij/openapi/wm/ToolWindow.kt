// Stand-in for the IDE platform's tool windows: a tool window by id, the project's tool-window manager (a project service
// that keeps the registered tool windows), and the factory that plugin.xml registers for a tool window.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import com.intellij.ui.content.ContentManager

interface ToolWindow {
  val id: String

  /** The tool window's contents, once they are created. */
  val contentManagerIfCreated: ContentManager?
}

open class ToolWindowManager(val project: Project) {
  private val toolWindows = LinkedHashMap<String, ToolWindow>()

  val toolWindowIds: Array<String> get() = synchronized(toolWindows) { toolWindows.keys.toTypedArray() }

  fun getToolWindow(id: String?): ToolWindow? = synchronized(toolWindows) { toolWindows[id] }

  fun registerToolWindow(toolWindow: ToolWindow) = synchronized(toolWindows) { toolWindows[toolWindow.id] = toolWindow }

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}

/** Makes a tool window's contents. */
interface ToolWindowFactory
