// Stand-in for the IDE platform's tool-window manager implementation and the decorator (the panel around a tool window's
// contents): activating a tool window shows it, then runs the callback.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import java.awt.BorderLayout
import javax.swing.JPanel

open class ToolWindowManagerImpl(project: Project) : ToolWindowManager(project) {
  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    (getToolWindow(id) as? ToolWindowEx)?.show(runnable)
  }
}

abstract class InternalDecorator : JPanel(BorderLayout())
