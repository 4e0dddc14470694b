// Stand-in for the IDE platform's project-view node: a tree node of the project view, over a file where it shows one.
package com.intellij.ide.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class ProjectViewNode<T : Any>(project: Project, value: T) : AbstractTreeNode<T>(project, value) {
  /** The file the node shows; none for a node that shows no file. */
  open val virtualFile: VirtualFile? get() = null
}
