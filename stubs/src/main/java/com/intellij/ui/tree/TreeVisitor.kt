// Stand-in for the IDE platform's tree visitor: told each path of a tree, it says whether to stop there, go on into the
// node's children, skip them or skip the node's siblings.
package com.intellij.ui.tree

import javax.swing.tree.TreePath

fun interface TreeVisitor {
  fun visit(path: TreePath): Action

  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }
}
