// Stand-in for the IDE platform's "run inspection on …" intention: runs the named inspection (the stand-in has none to run).
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

open class RunInspectionIntention(val toolName: String) : IntentionAction {
  override val text: String get() = toolName

  override fun invoke(project: Project, editor: Editor?, file: PsiFile) {}
}
