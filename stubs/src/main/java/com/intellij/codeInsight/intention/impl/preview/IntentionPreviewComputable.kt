// Stand-in for the IDE platform's intention preview: what an intention would change, computed for one editor.
package com.intellij.codeInsight.intention.impl.preview

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.util.concurrent.Callable

/** A preview: none, or HTML that describes the change. */
sealed interface IntentionPreviewInfo {
  object Empty : IntentionPreviewInfo
  data class Html(val content: String) : IntentionPreviewInfo
}

class IntentionPreviewComputable(
  private val project: Project,
  private val action: IntentionAction,
  private val originalFile: PsiFile,
  private val originalEditor: Editor,
  private val fixOffset: Int,
) : Callable<IntentionPreviewInfo> {
  override fun call(): IntentionPreviewInfo = action.generatePreview(project, originalEditor, originalFile)
}
