// Stand-in for the IDE platform's PSI files and directories: the file-system items of a project, each over its
// virtual file; a file lies in its directory.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile
}

interface PsiDirectory : PsiFileSystemItem

interface PsiFile : PsiFileSystemItem {
  val project: Project

  val containingDirectory: PsiDirectory? get() = null

  override val containingFile: PsiFile? get() = this
}
