package com.intellij.platform.vcs.backend.split

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.changes.LocalChangeList
import com.intellij.openapi.vcs.changes.ui.ChangesBrowserNode
import java.awt.Color
import javax.swing.Icon

/** How a node of the local-changes tree is shown to the guest; a helper node (a top-level tag) carries no data. */
class NodePresentation(val text: String, val icon: Icon?, val isHelperNode: Boolean, val backgroundColor: Color?)

/** A node of the tree sent to the guest: its id (kept across rebuilds where the node stays), how it shows, its children. */
class Node(var nodeId: Int, val presentation: NodePresentation) {
  val children: MutableList<Node> = mutableListOf()

  fun subtree(): List<Node> = listOf(this) + children.flatMap { it.subtree() }

  override fun toString(): String = "Node($nodeId, ${presentation.text})"
}

/** Renders the changes tree's nodes for the project. */
class NodeModelRenderer(val project: Project) {
  fun render(node: ChangesBrowserNode<*>): NodePresentation {
    val helper = node.parent?.parent == null && node.userObject !is LocalChangeList
    return NodePresentation(node.getTextPresentation(), null, helper, null)
  }
}

fun ChangesBrowserNode<*>.toPresentationModel(renderer: NodeModelRenderer): NodePresentation = renderer.render(this)

/** Gives each new node the id of the old node at the same place with the same text, so the guest's tree keeps it. */
fun tryReuseOldIds(oldNodes: List<Node>, newNodes: List<Node>) {
  val unused = oldNodes.toMutableList()
  for (newNode in newNodes) {
    val old = unused.firstOrNull { it.presentation.text == newNode.presentation.text } ?: continue
    unused.remove(old)
    newNode.nodeId = old.nodeId
    tryReuseOldIds(old.children, newNode.children)
  }
}

/** Gives a new leaf that moved (e.g. by regrouping) the id of an old leaf with the same text that no node took yet. */
fun tryReuseOldLeafNodes(oldRoots: List<Node>, newRoots: List<Node>) {
  val newNodes = newRoots.flatMap { it.subtree() }
  val taken = newNodes.map { it.nodeId }.toSet()
  val oldIds = oldRoots.flatMap { it.subtree() }.map { it.nodeId }.toSet()
  val freeOldLeaves = oldRoots.flatMap { it.subtree() }
    .filter { it.children.isEmpty() && it.nodeId !in taken }
    .groupByTo(HashMap()) { it.presentation.text }
  for (leaf in newNodes.filter { it.children.isEmpty() && it.nodeId !in oldIds }) {
    val old = freeOldLeaves[leaf.presentation.text]?.removeFirstOrNull() ?: continue
    leaf.nodeId = old.nodeId
  }
}
