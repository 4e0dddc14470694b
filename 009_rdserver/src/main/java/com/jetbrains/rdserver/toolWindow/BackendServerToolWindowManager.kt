package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * A client's tool-window manager: the client's tool windows, each mirrored into its model, whose state the client shows.
 * The tool windows registered with the project (the base manager's) are the host's.
 */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  private val clientToolWindows = ConcurrentHashMap<String, Pair<BackendToolWindow, BeToolWindow>>()

  @Volatile private var activeId: String? = null

  /** Makes the client's tool window [id] of [session], shown through [model]. */
  fun registerToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow, factory: ToolWindowFactory?,
                         lifetime: Lifetime): BackendToolWindow {
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    clientToolWindows[id] = toolWindow to model
    toolWindow.init()
    return toolWindow
  }

  /** The host's own tool window [id]; null when the host has none. */
  fun getHostToolWindow(id: String): ToolWindowEx? = getToolWindow(id) as? ToolWindowEx

  fun isActiveToolWindow(id: String): Boolean = activeId == id

  fun showToolWindow(id: String) {
    val model = clientToolWindows[id]?.second ?: return
    if (model.state.valueOrNull != BeToolWindowState.Active) model.state.set(BeToolWindowState.Visible)
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    if (activeId == id) activeId = null
    clientToolWindows[id]?.second?.state?.set(BeToolWindowState.Hidden)
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val model = clientToolWindows[id]?.second ?: return
    activeId?.takeIf { it != id }?.let { clientToolWindows[it]?.second?.state?.set(BeToolWindowState.Visible) }
    activeId = id
    model.state.set(BeToolWindowState.Active)
    runnable?.run()
  }

  fun unregisterToolWindow(id: String) {
    hideToolWindow(id, false)
    clientToolWindows.remove(id)?.first?.let { Disposer.dispose(it.disposable) }
  }
}
