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

  private val userData = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getUserData(key: com.intellij.openapi.util.Key<T>): T? = userData[key] as T?

  fun <T> putUserData(key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  /** Without folding, a visual position is the logical one. */
  fun visualToLogicalPosition(position: com.intellij.openapi.editor.VisualPosition): com.intellij.openapi.editor.LogicalPosition =
    com.intellij.openapi.editor.LogicalPosition(position.line, position.column)

  /** The line and column at a point of the text component, by the font's line height and character width. */
  fun xyToLogicalPosition(point: java.awt.Point): com.intellij.openapi.editor.LogicalPosition {
    val metrics = contentComponent.getFontMetrics(contentComponent.font ?: java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 12))
    return com.intellij.openapi.editor.LogicalPosition(maxOf(0, point.y / metrics.height), maxOf(0, point.x / maxOf(1, metrics.charWidth('m'))))
  }

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
    contentComponent.repaint()
  }
}
