// Stand-in for the IDE platform's asynchronous tree model: it shows the model it wraps (here read on the calling thread)
// and walks its paths with a visitor.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  /** Visits the paths from the root, depth first; the promise holds the path the visitor stopped at, or null. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath> {
    val promise = AsyncPromise<TreePath>()
    val root = model.root
    promise.setResult(if (root == null) null else visit(TreePath(root), visitor).first)
    return promise
  }

  /** The path the visit stopped at, and whether the visitor skipped the siblings. */
  private fun visit(path: TreePath, visitor: TreeVisitor): Pair<TreePath?, Boolean> {
    when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> return path to false
      TreeVisitor.Action.SKIP_CHILDREN -> return null to false
      TreeVisitor.Action.SKIP_SIBLINGS -> return null to true
      TreeVisitor.Action.CONTINUE -> {}
    }
    val node = path.lastPathComponent
    for (i in 0 until model.getChildCount(node)) {
      val (found, skipSiblings) = visit(path.pathByAddingChild(model.getChild(node, i)), visitor)
      if (found != null) return found to false
      if (skipSiblings) break
    }
    return null to false
  }
}
