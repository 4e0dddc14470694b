// Stand-in for the IDE platform's "select in" targets: a view that selects the file of a context.
package com.intellij.ide

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface SelectInContext {
  val project: Project
  val virtualFile: VirtualFile
}

class FileSelectInContext(override val project: Project, override val virtualFile: VirtualFile) : SelectInContext

interface SelectInTarget {
  fun selectIn(context: SelectInContext, requestFocus: Boolean)
}
