// Stand-in for the IDE's generated UI-automation protocol model (BeControl and its kinds): plain controls whose state lives in properties.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import java.awt.Color
import javax.swing.Icon

enum class ValidationStates { validationPassed, validationError, validationWarning }

class ValidationResult(val state: ValidationStates, val message: String? = null)

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

class RichTextPart(val text: String, val foreground: Color?, val style: Int)

class RichText(val parts: List<RichTextPart>)

/** Whether a control is shown; a hidden one keeps its place, a collapsed one gives it up. */
enum class ControlVisibility { Visible, Hidden, Collapsed }

open class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
  val margin: Property<BeMargin?> = Property(null)
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val focusable: Property<Boolean> = Property(true)

  /** The ids the control is found by: its own control id, and the data id of the component it was made from. */
  val controlId: Property<String> = Property("")
  val dataId: com.jetbrains.rd.util.reactive.OptProperty<Any> = com.jetbrains.rd.util.reactive.OptProperty()

  /** Sizes in both directions where they are set; [minSize] and [maxSize] are the widths. */
  val preferredSize: Property<java.awt.Dimension?> = Property(null)
  val minHeight: Property<Int?> = Property(null)
  val maxHeight: Property<Int?> = Property(null)
  val textStyle: Property<BeFontStyle?> = Property(null)
  val minSize: Property<Int?> = Property(null)
  val maxSize: Property<Int?> = Property(null)
  val border: Property<BeBorder?> = Property(null)
}

class BeGrid : BeControl() {
  val items: ViewableList<BeControl> = ViewableList()
}

class BeTextBox(initialText: String) : BeControlWithValidationOnProperty() {
  val text: Property<String> = Property(initialText)
}

/** A control showing a text, with the index of its mnemonic character (-1 for none). */
abstract class BeAbstractText : BeControl() {
  val shortcutIndex: Property<Int> = Property(-1)
}

class BeLabel(val isHtml: Boolean) : BeAbstractText() {
  val text: Property<String> = Property("")

  constructor(text: String) : this(false) {
    this.text.set(text)
  }
}

class BeLink(val text: String, val url: String) : BeControl() {
  val clicked: com.jetbrains.rd.util.reactive.Signal<Unit> = com.jetbrains.rd.util.reactive.Signal()
}

class BeIcon : BeControl() {
  val icon: Property<Icon?> = Property(null)
}

class BeRichText(text: RichText) : BeAbstractText() {
  val text: Property<RichText> = Property(text)
}
