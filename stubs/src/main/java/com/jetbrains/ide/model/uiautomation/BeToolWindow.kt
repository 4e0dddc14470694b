// Stand-in for the generated UI-automation model of a client's tool window: its side, title and flags, and its state,
// which the client shows.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

enum class BeToolWindowPosition { Top, Left, Bottom, Right }

enum class BeToolWindowState { Hidden, Visible, Active }

class BeToolWindowTitle(text: String) {
  val text: Property<String> = Property(text)
}

class BeToolWindow(val position: BeToolWindowPosition, val title: BeToolWindowTitle, val canCloseContents: Boolean, val sideTool: Boolean) {
  val state: OptProperty<BeToolWindowState> = OptProperty()
}
