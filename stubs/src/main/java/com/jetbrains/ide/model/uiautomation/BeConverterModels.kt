// Stand-in for the IDE's generated UI-automation protocol model (the controls that converted Swing components become):
// validated controls, the editable combo box, borders, the tree grid and a control with client-side behaviours.
package com.jetbrains.ide.model.uiautomation

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

enum class ValidationStyle { Border, InnerBorder }

/** A control that shows the outcome of a validation. */
open class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: Property<ValidationStyle?> = Property(null)
}

/** A combo box whose text is edited in [editor]; [values] are the items shown, [selectedIndex] the one picked. */
class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  val selectedIndex: Property<Int> = Property(-1)
}

open class BeBorder

class BeEmptyBorder : BeBorder()

/** A border with a title above the content, indented by [indent], with a margin outside it. */
class BeTitledBorder(val title: String, val indent: Int, val outsideMargin: BeMargin) : BeBorder()

enum class BeScrollSettings { AUTOSCROLL_TO_SELECTION }

class BeTreeGridConfiguration {
  val autoScroll: Property<BeScrollSettings?> = Property(null)
}

/** A line of a tree grid: its child lines and whether it is selected. */
class BeTreeGridLine : BeControl() {
  val children: ViewableList<BeTreeGridLine> = ViewableList()
  val isSelected: Property<Boolean?> = Property(false)
}

/** A tree grid: its lines hang under an invisible root line. */
class BeTreeGrid(val fakeRoot: BeTreeGridLine = BeTreeGridLine()) : BeControl() {
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()
}

/** [content] with behaviours the client runs: shortcuts it handles and double clicks. */
class BeBehaviorControl(val content: BeControl) : BeControl() {
  val customShortcuts: ViewableList<ShortcutSet> = ViewableList()
  val shortcutPressed: Signal<ShortcutSet> = Signal()
  val doubleClicked: Signal<Unit> = Signal()
}
