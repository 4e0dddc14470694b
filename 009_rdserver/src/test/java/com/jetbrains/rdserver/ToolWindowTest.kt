package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.Main
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.ide.model.uiautomation.BeToolWindowTitle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A client's tool window, made by the client's tool-window manager (009's plugin.xml), mirrored into its model. */
class ToolWindowTest {
  @Test
  fun `a client's tool window is shown, activated and hidden through its model`() {
    Main.loadPlugins()
    val project = Project("p")
    val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
    val model = BeToolWindow(BeToolWindowPosition.Bottom, BeToolWindowTitle("Run"), canCloseContents = true, sideTool = false)
    val session = ClientProjectSession(project, ClientId("guest"))
    val toolWindow = manager.registerToolWindow("Run", session, model, null, Lifetime.Eternal)
    assertEquals(ToolWindowAnchor.BOTTOM, toolWindow.anchor)
    assertEquals("Run", toolWindow.stripeTitle)
    assertFalse(toolWindow.isVisible)

    toolWindow.show(null)
    assertEquals(BeToolWindowState.Visible, model.state.valueOrNull)
    toolWindow.activate(null, true, false)
    assertTrue(toolWindow.isActive)

    // another of the client's tool windows activated: this one is only visible again, until it is activated again
    val debug = BeToolWindow(BeToolWindowPosition.Bottom, BeToolWindowTitle("Debug"), canCloseContents = true, sideTool = false)
    manager.registerToolWindow("Debug", session, debug, null, Lifetime.Eternal).activate(null, true, false)
    assertEquals(BeToolWindowState.Visible, model.state.valueOrNull)
    toolWindow.activate(null, true, false)
    assertEquals(listOf(BeToolWindowState.Visible, BeToolWindowState.Active), listOf(debug, model).map { it.state.valueOrNull })

    // a tool window made unavailable is hidden from the client
    toolWindow.setAvailable(false)
    assertEquals(BeToolWindowState.Hidden, model.state.valueOrNull)
    assertFalse(toolWindow.isActive)

    toolWindow.remove()
    assertTrue(toolWindow.isDisposed)
  }
}
