// Stand-in for the IDE platform's hint manager: keeps the hints on screen and hides them.
package com.intellij.codeInsight.hint

import java.util.concurrent.CopyOnWriteArrayList

open class HintManager {
  /** The hints shown; each is hidden by running it. */
  val shownHints: MutableList<Runnable> = CopyOnWriteArrayList()

  fun hideAllHints() {
    val hints = shownHints.toList()
    shownHints.clear()
    hints.forEach { it.run() }
  }

  companion object {
    @JvmStatic fun getInstance(): HintManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(HintManager::class.java)
  }
}
