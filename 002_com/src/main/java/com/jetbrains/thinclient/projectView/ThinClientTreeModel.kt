package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNode
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/**
 * The project view's tree as the backend sends it into [binding]'s model: the node without a parent is the root, each
 * node's children are the nodes naming it as their parent, in the order they came. A node's children are asked of the
 * backend the first time they are wanted; each node the backend sends or takes away changes the tree on the EDT.
 */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<TreeModelListener>()
  private val nodes = HashMap<Int, ThinClientProjectViewNode>()
  private val requested = HashSet<Int>()

  init {
    binding.model.nodes.advise(binding.lifetime) { event ->
      runOrInvokeLater {
        val parent = (event.newValueOpt ?: (event as? IViewableMap.Event.Remove)?.oldValue)?.parentId
        nodes[event.key]?.let { node -> event.newValueOpt?.let { node.value = it } ?: nodes.remove(event.key) }
        val path = parent?.let { pathOf(it) } ?: TreePath(root ?: return@runOrInvokeLater)
        fire { it.treeStructureChanged(TreeModelEvent(this, path)) }
      }
    }
  }

  private fun nodeOf(descriptor: RdProjectViewNode) = nodes.getOrPut(descriptor.id) { ThinClientProjectViewNode(binding.project, descriptor) }

  private fun pathOf(id: Int): TreePath? {
    val descriptor = binding.model.nodes[id] ?: return null
    val node = nodeOf(descriptor)
    return descriptor.parentId?.let { pathOf(it)?.pathByAddingChild(node) } ?: TreePath(node)
  }

  private fun children(parent: Any?): List<ThinClientProjectViewNode> {
    val id = (parent as? ThinClientProjectViewNode)?.id ?: return emptyList()
    val children = binding.model.nodes.values.filter { it.parentId == id }.sortedBy { it.id }
    if (children.isEmpty() && !isLeaf(parent) && requested.add(id)) binding.model.expandById.fire(id)
    return children.map { nodeOf(it) }
  }

  override fun getRoot(): Any? = binding.model.nodes.values.firstOrNull { it.parentId == null }?.let { nodeOf(it) }

  override fun getChild(parent: Any?, index: Int): Any = children(parent)[index]

  override fun getChildCount(parent: Any?): Int = children(parent).size

  override fun isLeaf(node: Any?): Boolean = (node as? ThinClientProjectViewNode)?.descriptor?.isLeaf ?: true

  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = children(parent).indexOf(child)

  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }

  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }

  private fun fire(event: (TreeModelListener) -> Unit) = listeners.forEach(event)

  /** The whole tree afresh: its children are asked of the backend again as they are wanted. */
  fun invalidate() {
    requested.clear()
    val root = root ?: return
    fire { it.treeStructureChanged(TreeModelEvent(this, TreePath(root))) }
  }

  fun runOrInvokeLater(block: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) block() else SwingUtilities.invokeLater(block)
  }

  /** Tells the tree the nodes at [paths] changed: their subtrees where [structure], else their presentations. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val parent = path.parentPath
      if (structure || parent == null) fire { it.treeStructureChanged(TreeModelEvent(this, path)) }
      else fire { it.treeNodesChanged(TreeModelEvent(this, parent, intArrayOf(getIndexOfChild(parent.lastPathComponent, path.lastPathComponent)), arrayOf(path.lastPathComponent))) }
    }
  }
}
