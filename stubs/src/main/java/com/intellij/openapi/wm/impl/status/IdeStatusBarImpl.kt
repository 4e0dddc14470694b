// Stand-in for the IDE platform's status bar of a frame: its widgets with their anchors and components, its listeners,
// and what gives it the editor its widgets show the state of (by default none).
package com.intellij.openapi.wm.impl.status

import com.intellij.openapi.Disposable
import com.intellij.openapi.Disposer
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.StatusBarListener
import com.intellij.openapi.wm.StatusBarWidget
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

class IdeStatusBarImpl : StatusBar {
  private class Entry(val widget: StatusBarWidget, val anchor: String, val component: JComponent?)

  private val widgets = LinkedHashMap<String, Entry>()
  private val listeners = CopyOnWriteArrayList<StatusBarListener>()
  private val defaultEditorProvider: () -> FileEditor? = { null }

  private var editorProvider: () -> FileEditor? = defaultEditorProvider

  override val allWidgets: Collection<StatusBarWidget> get() = widgets.values.map { it.widget }

  override fun getWidgetAnchor(id: String): String? = widgets[id]?.anchor

  override fun addListener(listener: StatusBarListener, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable) { listeners.remove(listener) }
  }

  fun getWidgetComponent(id: String): JComponent? = widgets[id]?.component

  fun setEditorProvider(provider: () -> FileEditor?) {
    editorProvider = provider
  }

  fun resetEditorProvider() {
    editorProvider = defaultEditorProvider
  }
}
