// Stand-in for the IDE platform's tree helpers: walks a tree's nodes; Home and End keys; makes a visited path visible and
// selects it.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import java.awt.event.ActionEvent
import java.awt.event.KeyEvent
import javax.swing.AbstractAction
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeNode
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

object TreeUtil {
  class Traverser(private val root: DefaultMutableTreeNode) {
    /** The root, then each subtree in order, parents before their children. */
    fun preOrderDfsTraversal(): Iterable<TreeNode> = root.preorderEnumeration().toList().map { it as TreeNode }
  }

  @JvmStatic fun treeNodeTraverser(root: DefaultMutableTreeNode): Traverser = Traverser(root)

  /** Home and End select the tree's first and last row. */
  @JvmStatic fun installActions(tree: JTree) {
    for ((key, row) in listOf(KeyEvent.VK_HOME to { 0 }, KeyEvent.VK_END to { tree.rowCount - 1 })) {
      tree.getInputMap(JTree.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(key, 0), "row$key")
      tree.actionMap.put("row$key", object : AbstractAction() {
        override fun actionPerformed(e: ActionEvent) { if (tree.rowCount > 0) tree.setSelectionRow(row()).also { tree.scrollRowToVisible(row()) } }
      })
    }
  }

  /** Finds the path the visitor stops at (in an asynchronous model, through it) and expands its parents. */
  @JvmStatic fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath> {
    val model = tree.model
    if (model is AsyncTreeModel) return model.accept(visitor, true).onSuccess { path -> path?.parentPath?.let { tree.expandPath(it) } }
    return AsyncPromise<TreePath>().also { it.setResult(null) }
  }

  @JvmStatic fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
