package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.RdProjectViewNode
import com.jetbrains.codeWithMe.model.RdProjectViewPaneModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.file.Path
import java.util.IdentityHashMap
import javax.swing.JTree
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/**
 * Binds the project's view pane to a client: sends the nodes of the pane's Swing tree that the client has expanded, and
 * the tree's changes, into the client's project-view model, and answers the client's expand and navigate calls.
 */
class BackendProjectViewPaneBinding(project: Project) {

  class ChildInfo(val node: Any, val name: String, val isLeaf: Boolean)

  val model: RdProjectViewPaneModel = RdProjectViewPaneModel()

  private val tree: JTree = ProjectView.getInstance(project).currentProjectViewPane.tree
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  // The nodes sent to the client, by their ids; guarded by this.
  private val ids = IdentityHashMap<Any, Int>()
  private val nodesById = HashMap<Int, Any>()
  private val expanded = HashSet<Int>()
  private var nextId = 0

  private val listener = object : TreeModelListener {
    override fun treeNodesInserted(e: TreeModelEvent) {
      val node = e.treePath.lastPathComponent
      val isLeaf = tree.model.isLeaf(node)
      val children = infosOf(e.children)
      scope.launch { TreeNodesInserted(this@BackendProjectViewPaneBinding, node, isLeaf, children)() }
    }

    override fun treeNodesRemoved(e: TreeModelEvent) {
      val node = e.treePath.lastPathComponent
      val isLeaf = tree.model.isLeaf(node)
      val children = infosOf(e.children)
      scope.launch { TreeNodesRemoved(this@BackendProjectViewPaneBinding, node, isLeaf, children)() }
    }

    override fun treeNodesChanged(e: TreeModelEvent) = treeNodesInserted(e)

    override fun treeStructureChanged(e: TreeModelEvent) {
      val root = e.treePath?.lastPathComponent ?: tree.model.root
      scope.launch { TreeStructureChanged(this@BackendProjectViewPaneBinding, root)() }
    }
  }

  private val started = scope.launch(Dispatchers.EDT) {
    tree.model.addTreeModelListener(listener)
    startSyncingSuspending(tree.model.root)
  }

  init {
    model.expandById.advise(Lifetime.Eternal) { id -> scope.launch { started.join(); ExpandByIdSuspendLambda(this@BackendProjectViewPaneBinding, id)(this) } }
    model.expandByPath.set { _, path -> started.join(); scope.async(block = ExpandByPathSuspendLambda(this, path)).await() }
    model.expandByFileId.set { _, fileId -> started.join(); scope.async(block = ExpandByFileIdSuspendLambda(this, fileId)).await() }
    model.navigate.set { _, request -> started.join(); scope.async(block = NavigateSuspendLambda(this, request)).await() }
  }

  /** Sends [root] afresh: the tree's root with its children, or a known node's children in place of the old ones. */
  suspend fun startSyncingSuspending(root: Any) {
    val (isLeaf, children) = withContext(Dispatchers.EDT) { tree.model.isLeaf(root) to childInfos(root) }
    synchronized(this) {
      val id = ids[root]
      if (id != null) {
        model.nodes.values.filter { it.parentId == id }.forEach { removeSubtree(it.id) }
      }
      else {
        if (root !== tree.model.root) return
        model.nodes.clear(); ids.clear(); nodesById.clear(); expanded.clear()
        send(root, null, nameOf(root), isLeaf).also { expanded.add(it) }
      }
    }
    treeNodesInsertedBackground(root, isLeaf, children)
  }

  /** Sends the children of [node] where the client has it expanded. */
  fun treeNodesInsertedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    synchronized(this) {
      val parentId = ids[node] ?: return
      model.nodes[parentId]?.let { model.nodes[parentId] = it.copy(isLeaf = isLeaf) }
      if (parentId !in expanded) return
      children.forEach { send(it.node, parentId, it.name, it.isLeaf) }
    }
  }

  fun treeNodesRemovedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    synchronized(this) {
      val parentId = ids[node] ?: return
      model.nodes[parentId]?.let { model.nodes[parentId] = it.copy(isLeaf = isLeaf) }
      children.forEach { child -> ids[child.node]?.let { removeSubtree(it) } }
    }
  }

  /** Expands the node with [id] in the pane and sends its children; -1 for a node the client doesn't have. */
  suspend fun expandByIdSuspending(id: Int): Int {
    val node = synchronized(this) { nodesById[id] } ?: return -1
    val (isLeaf, children) = withContext(Dispatchers.EDT) {
      tree.expandPath(pathOf(id))
      tree.model.isLeaf(node) to childInfos(node)
    }
    synchronized(this) { expanded.add(id) }
    treeNodesInsertedBackground(node, isLeaf, children)
    return id
  }

  suspend fun expandByIdSuspending(fileId: RdFileId): Int = expandByPathSuspending(fileId.path)

  /** Expands the nodes down to the file at [path]; its node's id, or -1 where no node holds it. */
  suspend fun expandByPathSuspending(path: String): Int {
    val target = Path.of(path)
    var id = synchronized(this) { ids[tree.model.root] } ?: return -1
    while (true) {
      val file = fileOf(synchronized(this) { nodesById[id] }) ?: return -1
      if (Path.of(file.path) == target) return id
      if (!target.startsWith(Path.of(file.path))) return -1
      expandByIdSuspending(id)
      id = synchronized(this) {
        model.nodes.values.firstOrNull { it.parentId == id && fileOf(nodesById[it.id])?.let { f -> target.startsWith(Path.of(f.path)) } == true }
      }?.id ?: return -1
    }
  }

  /** Selects the requested node in the pane and scrolls to it. */
  suspend fun navigateSuspending(navigationRequest: RdProjectViewNavigation) {
    if (synchronized(this) { navigationRequest.nodeId !in nodesById }) return
    withContext(Dispatchers.EDT) {
      val path = pathOf(navigationRequest.nodeId)
      tree.selectionPath = path
      tree.scrollPathToVisible(path)
      if (navigationRequest.requestFocus) tree.requestFocusInWindow()
    }
  }

  private fun send(node: Any, parentId: Int?, name: String, isLeaf: Boolean): Int {
    val id = ids.getOrPut(node) { nextId++ }
    nodesById[id] = node
    model.nodes[id] = RdProjectViewNode(id, parentId, name, isLeaf, fileOf(node)?.let { RdFileId(it.path) })
    return id
  }

  private fun removeSubtree(id: Int) {
    model.nodes.values.filter { it.parentId == id }.forEach { removeSubtree(it.id) }
    model.nodes.remove(id)
    expanded.remove(id)
    nodesById.remove(id)?.let { ids.remove(it) }
  }

  private fun pathOf(id: Int): TreePath = synchronized(this) {
    generateSequence(model.nodes[id]) { node -> node.parentId?.let { model.nodes[it] } }.map { nodesById[it.id]!! }.toList().reversed()
  }.let { TreePath(it.toTypedArray()) }

  private fun childInfos(node: Any): List<ChildInfo> = infosOf((0 until tree.model.getChildCount(node)).map { tree.model.getChild(node, it) }.toTypedArray())

  private fun infosOf(children: Array<Any>?): List<ChildInfo> = children.orEmpty().map { ChildInfo(it, nameOf(it), tree.model.isLeaf(it)) }

  private fun fileOf(node: Any?): VirtualFile? = ((node as? DefaultMutableTreeNode)?.userObject ?: node) as? VirtualFile

  private fun nameOf(node: Any): String = fileOf(node)?.name ?: node.toString()
}
