// Stand-in for the IDE platform's editor: a file shown to one client.
package com.intellij.openapi.editor

import com.intellij.psi.PsiFile

interface Editor {
  val isDisposed: Boolean

  /** The file the editor shows, if it shows one. */
  val psiFile: PsiFile?

  /** The component that shows the text; an editor with none refuses. */
  val contentComponent: javax.swing.JComponent get() = throw UnsupportedOperationException()

  /** The caret's offset in the document; an editor opens with its caret at the start. */
  val caretOffset: Int get() = 0
}
