// Stand-in for the IDE platform's tool-window kinds: the side a tool window is anchored to, how it is shown, how its contents are laid out.
package com.intellij.openapi.wm

class ToolWindowAnchor private constructor(private val name: String) {
  override fun toString(): String = name

  companion object {
    @JvmField val TOP: ToolWindowAnchor = ToolWindowAnchor("top")
    @JvmField val LEFT: ToolWindowAnchor = ToolWindowAnchor("left")
    @JvmField val BOTTOM: ToolWindowAnchor = ToolWindowAnchor("bottom")
    @JvmField val RIGHT: ToolWindowAnchor = ToolWindowAnchor("right")
  }
}

enum class ToolWindowType { DOCKED }

enum class ToolWindowContentUiType { TABBED }
