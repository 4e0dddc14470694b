// Stand-in for the IDE platform's tree helpers: walks a tree's nodes.
package com.intellij.util.ui.tree

import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeNode

object TreeUtil {
  class Traverser(private val root: DefaultMutableTreeNode) {
    /** The root, then each subtree in order, parents before their children. */
    fun preOrderDfsTraversal(): Iterable<TreeNode> = root.preorderEnumeration().toList().map { it as TreeNode }
  }

  @JvmStatic fun treeNodeTraverser(root: DefaultMutableTreeNode): Traverser = Traverser(root)
}
