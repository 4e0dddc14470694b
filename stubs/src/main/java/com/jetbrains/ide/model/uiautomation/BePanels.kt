// Stand-in for the IDE's generated UI-automation protocol model (panels, buttons, check and combo boxes): plain controls whose state lives in properties.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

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

/** A combo box: its items, each shown by its presentation, and the selected item. */
class BeComboBox(items: List<Any?>, presentations: List<BeControl>, initial: Any?) : BeControlWithValidationOnProperty() {
  val items: ViewableList<Any?> = ViewableList<Any?>().apply { addAll(items) }
  val presentations: ViewableList<BeControl> = ViewableList<BeControl>().apply { addAll(presentations) }
  val selected: Property<Any?> = Property(initial)
}

class BeScrollablePanel(val content: BeControl, val scrollbarPolicy: BeScrollbarPolicy) : BeControl()

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: Property<Boolean> = Property(expanded)
}
