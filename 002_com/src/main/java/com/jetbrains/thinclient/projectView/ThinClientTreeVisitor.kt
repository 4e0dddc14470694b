package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.RdProjectViewPaneModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath

/** Finds the node with [id]: goes only into the nodes that are its ancestors in [model]. */
class ThinClientTreeVisitor(private val model: RdProjectViewPaneModel, private val id: Int) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action {
    val nodeId = (path.lastPathComponent as? ThinClientProjectViewNode)?.id ?: return TreeVisitor.Action.SKIP_CHILDREN
    if (nodeId == id) return TreeVisitor.Action.INTERRUPT
    val ancestors = generateSequence(model.nodes[id]?.parentId) { model.nodes[it]?.parentId }
    return if (nodeId in ancestors) TreeVisitor.Action.CONTINUE else TreeVisitor.Action.SKIP_CHILDREN
  }
}
