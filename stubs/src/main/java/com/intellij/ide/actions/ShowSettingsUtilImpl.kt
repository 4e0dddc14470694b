// Stand-in for the IDE platform's settings-page collector: the configurables that plugin.xml registers, as one group.
package com.intellij.ide.actions

import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  @JvmStatic fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> {
    val configurables = Extensions.instances("applicationConfigurable").filterIsInstance<Configurable>().toTypedArray()
    return arrayOf(object : ConfigurableGroup {
      override fun getDisplayName(): String = "Settings"
      override fun getConfigurables(): Array<Configurable> = configurables
    })
  }
}
