// Stand-in for the IDE platform's local-changes view: tree nodes, grouping, the tree model builder and the view's tabs.
package com.intellij.openapi.vcs.changes.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vcs.changes.LocalChangeList
import com.intellij.ui.content.Content
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

/** A node of the changes tree; its user object is a change list, a change, a directory or a file path, or a tag. */
open class ChangesBrowserNode<T>(userObject: T) : DefaultMutableTreeNode(userObject) {
  override fun getParent(): ChangesBrowserNode<*>? = super.getParent() as ChangesBrowserNode<*>?

  open fun getTextPresentation(): String = when (val o = userObject) {
    is LocalChangeList -> o.name
    is Change -> o.path.substringAfterLast('/')
    else -> o.toString()
  }
}

object ChangesTree {
  const val GROUP_BY_DIRECTORY: String = "directory"
  @JvmField val DEFAULT_GROUPING_KEYS: Set<String> = setOf(GROUP_BY_DIRECTORY)
}

/** The grouping keys chosen for a changes tree; listeners hear of each change of them. */
class ChangesGroupingSupport(val project: Project, source: Any, val showConflictsNode: Boolean) {
  private val support = PropertyChangeSupport(source)

  var grouping: Set<String> = emptySet()
    private set

  fun setGroupingKeysOrSkip(keys: Set<String>) {
    val old = grouping
    grouping = keys.toSet()
    support.firePropertyChange("grouping", old, grouping)
  }

  fun addPropertyChangeListener(listener: PropertyChangeListener) = support.addPropertyChangeListener(listener)
}

/** Builds the changes tree: a node per change list with its changes (under their directories when grouped by
 *  directory), then a tag node for each other kind of local file state that has files. */
class TreeModelBuilder(val project: Project, private val grouping: Set<String>) {
  private val root = ChangesBrowserNode<Any>("root")

  fun setChangeLists(lists: List<LocalChangeList>, skipSingleDefaultChangeList: Boolean, data: Any?): TreeModelBuilder = apply {
    for (list in lists) {
      val listNode = ChangesBrowserNode(list).also { root.add(it) }
      val directories = HashMap<String, ChangesBrowserNode<String>>()
      for (change in list.changes) {
        val dir = change.path.substringBeforeLast('/', "")
        val parent = if (ChangesTree.GROUP_BY_DIRECTORY in grouping && dir.isNotEmpty())
          directories.getOrPut(dir) { ChangesBrowserNode(dir).also { listNode.add(it) } } else listNode
        parent.add(ChangesBrowserNode(change))
      }
    }
  }

  private fun tag(name: String, files: Collection<Any>): TreeModelBuilder = apply {
    if (files.isEmpty()) return@apply
    val tagNode = ChangesBrowserNode<Any>(name).also { root.add(it) }
    files.forEach { tagNode.add(ChangesBrowserNode(it)) }
  }

  fun setLocallyDeletedPaths(files: Collection<String>) = tag("Locally deleted", files)
  fun setModifiedWithoutEditing(files: Collection<String>) = tag("Modified without checkout", files)
  fun setSwitchedFiles(files: Map<String, List<String>>) = tag("Switched", files.values.flatten())
  fun setSwitchedRoots(roots: Map<String, String>) = tag("Switched roots", roots.keys)
  fun setLockedFolders(folders: Collection<String>) = tag("Locked folders", folders)
  fun setLogicallyLockedFiles(files: Map<String, String>) = tag("Locked files", files.keys)
  fun setUnversioned(files: Collection<String>) = tag("Unversioned files", files)

  fun build(): DefaultTreeModel = DefaultTreeModel(root)
}

/** The tabs of the project's changes view. */
class ChangesViewContentManager {
  val contents: MutableList<Content> = ArrayList()

  fun findContent(tabName: String): Content? = contents.firstOrNull { it.tabName == tabName }

  companion object {
    @JvmStatic fun getInstance(project: Project): ChangesViewContentManager = project.getService(ChangesViewContentManager::class.java)
  }
}
