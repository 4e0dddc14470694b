// Stand-in for the IDE's generated UI-automation protocol model (panels, buttons, check and combo boxes): plain controls whose state lives in properties.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class BeFontStyle { MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL }

enum class BeSizingType { Fit, Fill }

class BeButton(val text: String) : BeControl() {
  val clicked: Signal<Unit> = Signal()
}

class BeCheckbox(val text: String) : BeControl() {
  val checked: Property<Boolean?> = Property(null)
}

/** A label whose text follows a property. */
class BeBoundLabel : BeControl() {
  val text: Property<String> = Property("")
}

class BeComboBox<T>(val items: List<T>, val presentations: List<BeControl>, initial: T) : BeControl() {
  val selected: Property<T> = Property(initial)
}

class BeScrollablePanel(val content: BeControl, val scrollbarPolicy: BeScrollbarPolicy) : BeControl()

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: Property<Boolean> = Property(expanded)
}
