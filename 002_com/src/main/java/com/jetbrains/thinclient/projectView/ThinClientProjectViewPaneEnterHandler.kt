package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import javax.swing.JTree

/** Enter on the project view's tree: a folder's node opens or closes. */
abstract class ThinClientProjectViewPaneEnterHandler : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val tree = e.dataContext.getData("contextComponent") as? JTree ?: return
    val path = tree.selectionPath ?: return
    if (tree.model.isLeaf(path.lastPathComponent)) return
    if (tree.isExpanded(path)) tree.collapsePath(path) else tree.expandPath(path)
  }
}
