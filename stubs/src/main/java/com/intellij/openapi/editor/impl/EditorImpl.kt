// Stand-in for the IDE platform's editor implementation: its text component inside a scroll pane inside the editor's
// component, its kind, and painting that can be suppressed.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.psi.PsiFile
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane

open class EditorImpl(val editorKind: EditorKind = EditorKind.MAIN_EDITOR) : Editor {
  override val isDisposed: Boolean get() = false
  override val psiFile: PsiFile? get() = null
  override val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  val scrollPane: JScrollPane = JScrollPane(contentComponent)
  val component: JComponent = JPanel(BorderLayout()).apply { add(scrollPane, BorderLayout.CENTER) }

  /** Whether the editor's text is not painted (another side shows it). */
  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
    contentComponent.repaint()
  }
}
