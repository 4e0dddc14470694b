// Stand-in for the IDE platform's dumb mode: while indexes are built only dumb-aware actions may run.
package com.intellij.openapi.project

open class DumbService(val project: Project) {
  @Volatile var isDumb: Boolean = false

  fun isUsableInCurrentContext(action: Any): Boolean = !isDumb || action is DumbAware

  companion object {
    @JvmStatic fun getInstance(project: Project): DumbService = project.getService(DumbService::class.java)

    @JvmStatic fun isDumbAware(o: Any?): Boolean = o is DumbAware
  }
}

/** Marks what may run in dumb mode. */
interface DumbAware
