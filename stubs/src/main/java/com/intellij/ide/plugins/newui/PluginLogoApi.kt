// Stand-in for the IDE platform's plug-in logos: an empty icon of the asked size (the host has no logo files here).
package com.intellij.ide.plugins.newui

import com.intellij.ide.plugins.IdeaPluginDescriptor
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object PluginLogoApi {
  @JvmStatic fun getIcon(descriptor: IdeaPluginDescriptor, width: Int, height: Int, logger: Any?): Icon = object : Icon {
    override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
    override fun getIconWidth(): Int = width
    override fun getIconHeight(): Int = height
  }
}
