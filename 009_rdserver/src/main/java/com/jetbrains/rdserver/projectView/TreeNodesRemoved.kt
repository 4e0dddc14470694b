/*
 * Holds one removal of child nodes under a tree node, and invoking it passes the node, leaf flag
 * and children to the binding's treeNodesRemovedBackground.
 */
package com.jetbrains.rdserver.projectView

internal class TreeNodesRemoved(
  private val binding: BackendProjectViewPaneBinding,
  private val node: Any?,
  private val isLeaf: Boolean,
  private val children: List<BackendProjectViewPaneBinding.ChildInfo>
) {

  suspend operator fun invoke() {
    binding.treeNodesRemovedBackground(node, isLeaf, children)
  }
}
