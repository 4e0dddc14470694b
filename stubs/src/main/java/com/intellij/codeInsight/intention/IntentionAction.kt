// Stand-in for the IDE platform's intention actions: what Alt+Enter offers, with their priorities and options.
package com.intellij.codeInsight.intention

import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewInfo
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

interface IntentionAction {
  val text: String

  fun isAvailable(project: Project, editor: Editor?, file: PsiFile): Boolean = true

  fun invoke(project: Project, editor: Editor?, file: PsiFile)

  /** What the intention would change; none unless the intention describes it. */
  fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo = IntentionPreviewInfo.Empty
}

interface CustomizableIntentionAction : IntentionAction {
  val isShowIcon: Boolean
  val isSelectable: Boolean
  val isShowSubmenu: Boolean
  val tooltipText: String
}

interface IntentionActionDelegate {
  val delegate: IntentionAction

  companion object {
    /** The action at the end of the delegation chain. */
    @JvmStatic fun unwrap(action: IntentionAction): IntentionAction {
      var current = action
      while (current is IntentionActionDelegate) current = current.delegate
      return current
    }
  }
}

interface PriorityAction {
  val priority: Priority

  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }
}
