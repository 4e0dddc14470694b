// Stand-in for the IDE platform's diff action: the diff window belongs to the host; this stand-in keeps each request
// (the changes asked for) in the project's order of requests.
package com.intellij.openapi.vcs.changes.actions.diff

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.changes.Change

object ShowDiffAction {
  @JvmStatic fun showDiffForChange(project: Project, changes: Iterable<Change>) {
    DiffRequests.getInstance(project).requests.add(changes.toList())
  }
}

class DiffRequests {
  val requests: MutableList<List<Change>> = ArrayList()

  companion object {
    @JvmStatic fun getInstance(project: Project): DiffRequests = project.getService(DiffRequests::class.java)
  }
}
