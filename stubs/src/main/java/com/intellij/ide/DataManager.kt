// Stand-in for the IDE platform's data manager: a component's data context answers from the client properties of the
// component and of its parents, the nearest first.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component
import javax.swing.JComponent

open class DataManager {
  fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    generateSequence(component) { it.parent }.filterIsInstance<JComponent>().firstNotNullOfOrNull { it.getClientProperty(dataId) }
  }

  companion object {
    @JvmStatic fun getInstance(): DataManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(DataManager::class.java)
  }
}
