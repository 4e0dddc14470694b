// Stand-in for the IDE platform's hook that lets a run configuration follow a renamed or moved element.
package com.intellij.execution.configurations

import com.intellij.psi.PsiElement
import com.intellij.refactoring.listeners.RefactoringElementListener

interface RefactoringListenerProvider {
  fun getRefactoringElementListener(element: PsiElement?): RefactoringElementListener?
}
