// Stand-in for the IDE platform's console view: a panel showing the console's output editor.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorImpl
import java.awt.BorderLayout
import javax.swing.JPanel

open class ConsoleViewImpl : JPanel(BorderLayout()) {
  /** The editor of the console's output. */
  open val editor: Editor = EditorImpl(EditorKind.CONSOLE).also { add(it.component, BorderLayout.CENTER) }
}
