// Stand-in for the IDE platform's data manager: a component's data context answers from the client properties of the
// component and of its parents, the nearest first.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataProvider
import java.awt.Component
import javax.swing.JComponent

open class DataManager {
  fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    generateSequence(component) { it.parent }.filterIsInstance<JComponent>().firstNotNullOfOrNull {
      it.getClientProperty(dataId) ?: (it.getClientProperty(PROVIDER_KEY) as? DataProvider)?.getData(dataId)
    }
  }

  companion object {
    private const val PROVIDER_KEY = "DataManager.dataProvider"

    /** Makes [provider] answer for the data context of [component] and of its children. */
    @JvmStatic fun registerDataProvider(component: JComponent, provider: DataProvider) = component.putClientProperty(PROVIDER_KEY, provider)

    @JvmStatic fun removeDataProvider(component: JComponent) = component.putClientProperty(PROVIDER_KEY, null)

    @JvmStatic fun getInstance(): DataManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(DataManager::class.java)
  }
}
