// Stand-in for the IDE platform's showing container: keeps components that are shown elsewhere (on a client) inside a
// window of a project, so that they count as showing.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JPanel

class ShowingContainer private constructor() {
  private val panel = JPanel()

  fun add(component: Component) {
    panel.add(component)
  }

  fun remove(component: Component) {
    panel.remove(component)
  }

  companion object {
    private val containers = ConcurrentHashMap<Any, ShowingContainer>()
    private val noProject = Any()

    @JvmStatic fun getInstance(project: Project?): ShowingContainer = containers.getOrPut(project ?: noProject) { ShowingContainer() }
  }
}
