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

open class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
  val margin: Property<BeMargin?> = Property(null)
  val visible: Property<Boolean> = Property(true)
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

class BeLabel(val text: String) : BeControl()

class BeLink(val text: String, val url: String) : BeControl() {
  val clicked: com.jetbrains.rd.util.reactive.Signal<Unit> = com.jetbrains.rd.util.reactive.Signal()
}

class BeIcon : BeControl() {
  val icon: Property<Icon?> = Property(null)
}

class BeRichText(val text: RichText) : BeControl()
