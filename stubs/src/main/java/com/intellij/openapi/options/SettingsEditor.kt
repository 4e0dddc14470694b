// Stand-in for the IDE platform's settings editor (e.g. a run configuration's editor): its component is made once;
// the host resets it from a settings object and applies it to one.
package com.intellij.openapi.options

import com.intellij.openapi.Disposable
import javax.swing.JComponent

abstract class SettingsEditor<Settings> : Disposable {
  private var editor: JComponent? = null

  protected abstract fun resetEditorFrom(s: Settings)

  protected abstract fun applyEditorTo(s: Settings)

  protected abstract fun createEditor(): JComponent

  val component: JComponent get() = editor ?: createEditor().also { editor = it }

  fun resetFrom(s: Settings) {
    component
    resetEditorFrom(s)
  }

  fun applyTo(s: Settings) {
    component
    applyEditorTo(s)
  }

  override fun dispose() {
    editor = null
  }
}
