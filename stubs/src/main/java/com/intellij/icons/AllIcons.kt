// Stand-in for the IDE platform's icon set: each icon is a plain empty 16x16 icon that knows its name.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class NamedIcon(val name: String) : Icon {
  override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16
  override fun toString(): String = name
}

object AllIcons {
  object General {
    @JvmField val BalloonError: Icon = NamedIcon("General.BalloonError")
    @JvmField val InspectionsOK: Icon = NamedIcon("General.InspectionsOK")
    @JvmField val Information: Icon = NamedIcon("General.Information")
    @JvmField val ArrowDown: Icon = NamedIcon("General.ArrowDown")
    @JvmField val ArrowRight: Icon = NamedIcon("General.ArrowRight")
    @JvmField val ContextHelp: Icon = NamedIcon("General.ContextHelp")
    @JvmField val GearPlain: Icon = NamedIcon("General.GearPlain")
  }

  object Debugger {
    @JvmField val Console: Icon = NamedIcon("Debugger.Console")
  }

  object Ide {
    @JvmField val External_link_arrow: Icon = NamedIcon("Ide.External_link_arrow")
  }

  object Plugins {
    @JvmField val PluginLogo: Icon = NamedIcon("Plugins.PluginLogo")
    @JvmField val Disabled: Icon = NamedIcon("Plugins.Disabled")
  }

  object CodeWithMe {
    @JvmField val CwmInvite: Icon = NamedIcon("CodeWithMe.CwmInvite")
  }

  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = NamedIcon("Toolwindows.ToolWindowProject")
  }

  object Actions {
    @JvmField val Back: Icon = NamedIcon("Actions.Back")
  }
}
