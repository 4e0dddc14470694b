// Stand-in for the IDE platform's project view pane: a Swing tree of the files under the project's base folder, each
// node holding its VirtualFile.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

open class AbstractProjectViewPane(val project: Project) {
  val tree: JTree = JTree(DefaultTreeModel(node(Path.of(project.basePath ?: "."))))

  private fun node(path: Path): DefaultMutableTreeNode = DefaultMutableTreeNode(VirtualFile(path)).also { node ->
    if (Files.isDirectory(path)) Files.list(path).use { it.sorted().toList() }.forEach { node.add(node(it)) }
  }
}
