// Stand-in for the IDE platform's plugin settings page: lists the plug-ins whose plugin.xml the launcher read.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.options.Configurable
import javax.swing.JComponent
import javax.swing.JList

open class PluginManagerConfigurable : Configurable {
  override fun getDisplayName(): String = "Plugins"

  override fun createComponent(): JComponent = JList(Extensions.pluginIds.toTypedArray())
}
