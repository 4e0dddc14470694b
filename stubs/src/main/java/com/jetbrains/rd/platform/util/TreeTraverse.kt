// Stand-in for the rd platform's tree traversal helper (over Swing containers, as its caller walks them).
package com.jetbrains.rd.platform.util

import java.awt.Container

object TreeTraverse {
  /** [root] and all nodes under it, depth first, each node's children given by [children]. */
  fun <T : Container> descendantsDfs(root: T, children: (Container) -> Sequence<T>): Sequence<T> = sequence {
    yield(root)
    for (child in children(root)) yieldAll(descendantsDfs(child, children))
  }

  /** [node], its parent, and so on up to the root, each parent given by [parent]. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
