// Stand-in for the IDE platform's change lists: a project's change list manager holds the local change lists and
// the other local file states, and tells its listeners when they change.
package com.intellij.openapi.vcs.changes

import com.intellij.openapi.Disposable
import com.intellij.openapi.Disposer
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/** A change of one file: its path before and after (null where the file is new or deleted). */
data class Change(val beforePath: String?, val afterPath: String?) {
  val path: String get() = afterPath ?: beforePath!!
}

data class LocalChangeList(val name: String, val changes: List<Change>)

interface ChangeListListener {
  fun changeListsChanged() {}
}

abstract class ChangeListAdapter : ChangeListListener

abstract class ChangeListManager {
  private val listeners = CopyOnWriteArrayList<ChangeListListener>()

  fun addChangeListListener(listener: ChangeListListener, parent: Disposable) {
    listeners.add(listener)
    Disposer.register(parent) { listeners.remove(listener) }
  }

  protected fun fireChangeListsChanged() = listeners.forEach { it.changeListsChanged() }

  companion object {
    @JvmStatic fun getInstance(project: Project): ChangeListManager = ChangeListManagerImpl.getInstanceImpl(project)
  }
}

class ChangeListManagerImpl : ChangeListManager() {
  var changeLists: List<LocalChangeList> = emptyList()
    set(value) { field = value; fireChangeListsChanged() }
  var deletedFiles: List<String> = emptyList()
  var modifiedWithoutEditing: List<String> = emptyList()
  var switchedFilesMap: Map<String, List<String>> = emptyMap()
  var switchedRoots: Map<String, String> = emptyMap()
  var lockedFolders: List<String> = emptyList()
  var logicallyLockedFolders: Map<String, String> = emptyMap()
  var unversionedFilesPaths: List<String> = emptyList()

  companion object {
    @JvmStatic fun getInstanceImpl(project: Project): ChangeListManagerImpl = project.getService(ChangeListManagerImpl::class.java)
  }
}
