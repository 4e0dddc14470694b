// Stand-in for the IDE platform's constrained read actions: the action runs once its constraints hold (in the
// stand-in documents are always committed, so they always hold).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

fun interface ReadConstraint {
  fun isSatisfied(): Boolean

  companion object {
    @JvmStatic fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint { true }
  }
}

suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  while (!constraints.all { it.isSatisfied() }) kotlinx.coroutines.yield()
  return action()
}
