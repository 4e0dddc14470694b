// Stand-in for the IDE platform's PSI core helpers: the file-system item (a directory or a file) of a virtual file.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem

object PsiUtilCore {
  @JvmStatic fun findFileSystemItem(project: Project?, file: VirtualFile?): PsiFileSystemItem? {
    if (project == null || file == null || !file.isValid) return null
    return if (file.isDirectory) DirectoryItem(file) else FileItem(project, file)
  }

  private data class DirectoryItem(override val virtualFile: VirtualFile) : PsiDirectory

  private data class FileItem(override val project: Project, override val virtualFile: VirtualFile) : PsiFile {
    override val containingDirectory: PsiDirectory? get() = virtualFile.parent?.let { DirectoryItem(it) }
  }
}
