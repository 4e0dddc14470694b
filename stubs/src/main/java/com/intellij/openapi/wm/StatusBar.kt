// Stand-in for the IDE platform's status bar: the widgets of a project's frame, each at an anchor, and the listeners
// told of widgets added, updated and removed; and the window manager that gives a project's status bar.
package com.intellij.openapi.wm

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.impl.status.IdeStatusBarImpl
import java.util.concurrent.ConcurrentHashMap

interface StatusBar {
  val allWidgets: Collection<StatusBarWidget>?

  fun getWidgetAnchor(id: String): String?

  /** Tells [listener] of the widgets' changes until [parentDisposable] is disposed. */
  fun addListener(listener: StatusBarListener, parentDisposable: Disposable)
}

interface StatusBarListener {
  fun widgetAdded(widget: StatusBarWidget, anchor: String?) {}

  fun widgetUpdated(widget: StatusBarWidget) {}

  fun widgetRemoved(id: String) {}
}

/** Each open project's frame has one status bar. */
open class WindowManager {
  private val statusBars = ConcurrentHashMap<Project, StatusBar>()

  open fun getStatusBar(project: Project): StatusBar? = statusBars.computeIfAbsent(project) { IdeStatusBarImpl() }

  companion object {
    @JvmStatic fun getInstance(): WindowManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(WindowManager::class.java)
  }
}
