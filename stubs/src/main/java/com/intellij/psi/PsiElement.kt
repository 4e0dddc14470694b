// Stand-in for the IDE platform's program structure element: it lies in a file (none for a directory).
package com.intellij.psi

interface PsiElement {
  val containingFile: PsiFile? get() = null
}
