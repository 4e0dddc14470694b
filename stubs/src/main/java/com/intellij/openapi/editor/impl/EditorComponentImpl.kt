// Stand-in for the IDE platform's editor component: the Swing component an editor paints its text in.
package com.intellij.openapi.editor.impl

import javax.swing.JComponent

open class EditorComponentImpl() : JComponent() {
  /** The editor whose text this component shows. */
  lateinit var editor: EditorImpl
    private set

  constructor(editor: EditorImpl) : this() {
    this.editor = editor
  }
}
