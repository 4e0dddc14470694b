package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of a client's tool window: the panel they are shown in and the listeners of their changes. */
class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManager, Disposable {
  val component: JComponent = JPanel(BorderLayout())

  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()

  override var selectedContent: Content? = null
    private set

  fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun dispose() = listeners.clear()
}
