// Stand-in for the IDE platform's tool windows: the project's tool-window manager (a project service that keeps the
// registered tool windows), and the factory that plugin.xml registers for a tool window.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

open class ToolWindowManager(val project: Project) {
  private val toolWindows = LinkedHashMap<String, ToolWindow>()

  val toolWindowIds: Array<String> get() = synchronized(toolWindows) { toolWindows.keys.toTypedArray() }

  fun getToolWindow(id: String?): ToolWindow? = synchronized(toolWindows) { toolWindows[id] }

  fun registerToolWindow(toolWindow: ToolWindow) = synchronized(toolWindows) { toolWindows[toolWindow.id] = toolWindow }

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}

/** Makes a tool window's contents; by default a tool window is available and has nothing to set up or manage. */
interface ToolWindowFactory {
  fun shouldBeAvailable(project: Project): Boolean = true

  fun init(toolWindow: ToolWindow) {}

  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {}

  fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {}
}
