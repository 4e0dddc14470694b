// Stand-in for the IDE platform's Kotlin UI DSL: `panel { row(label) { cell(component) } }` lays out labelled rows
// in a grid; a cell can fill its row, bind a field to a property (the panel resets, applies and compares it) and
// validate its field as the user types and when the panel is applied.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.layout.ValidationInfoBuilder
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

open class Align internal constructor(val fillX: Boolean, val fillY: Boolean) {
  companion object {
    @JvmField val FILL: Align = Align(true, true)
  }
}

open class AlignX private constructor() : Align(true, false) {
  companion object {
    @JvmField val FILL: AlignX = AlignX()
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it).init() }

class Panel internal constructor(private val dialogPanel: DialogPanel) {
  private var rows = 0

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(dialogPanel, rows++, label).apply(init)
}

class Row internal constructor(private val dialogPanel: DialogPanel, private val y: Int, private val label: String?) {
  private var x = 0

  init {
    if (label != null) dialogPanel.add(JLabel(label), constraints(x++))
  }

  fun <T : JComponent> cell(component: T): Cell<T> {
    // A row without a label gives its cell the whole width.
    val constraints = constraints(x++).apply { if (label == null) gridwidth = GridBagConstraints.REMAINDER }
    dialogPanel.add(component, constraints)
    return Cell(component, dialogPanel, constraints)
  }

  fun checkBox(text: String): Cell<JBCheckBox> = cell(JBCheckBox(text))

  private fun constraints(x: Int) = GridBagConstraints().apply {
    gridx = x
    gridy = y
    anchor = GridBagConstraints.WEST
    insets = Insets(2, 4, 2, 4)
  }
}

fun Row.textFieldWithBrowseButton(descriptor: FileChooserDescriptor, project: Project?): Cell<TextFieldWithBrowseButton> =
  cell(TextFieldWithBrowseButton().apply { addBrowseFolderListener(project, descriptor, com.intellij.openapi.ui.TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT) })

class Cell<T : JComponent> internal constructor(val component: T, internal val dialogPanel: DialogPanel,
                                                private val constraints: GridBagConstraints) {
  fun align(align: Align): Cell<T> {
    constraints.weightx = if (align.fillX) 1.0 else 0.0
    constraints.fill = when {
      align.fillX && align.fillY -> GridBagConstraints.BOTH
      align.fillX -> GridBagConstraints.HORIZONTAL
      else -> GridBagConstraints.NONE
    }
    (dialogPanel.layout as GridBagLayout).setConstraints(component, constraints)
    return this
  }

  /** Checks the field each time its text changes; the last error is in the panel's inputErrors. */
  fun validationOnInput(validation: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> {
    val field = (component as? TextFieldWithBrowseButton)?.textField ?: component as JTextComponent
    field.document.addDocumentListener(object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = check()
      override fun removeUpdate(e: DocumentEvent) = check()
      override fun changedUpdate(e: DocumentEvent) = check()
      fun check() {
        val error = ValidationInfoBuilder(component).validation(component)
        if (error == null) dialogPanel.inputErrors.remove(component) else dialogPanel.inputErrors[component] = error
      }
    })
    return this
  }

  fun validationOnApply(validation: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> {
    dialogPanel.registerApplyValidation { ValidationInfoBuilder(component).validation(component) }
    return this
  }
}

/** The field shows the property's value from now on; the panel's reset, apply and isModified go through it. */
fun <T : TextFieldWithBrowseButton> Cell<T>.bindText(property: KMutableProperty0<String>): Cell<T> {
  component.text = property.get()
  dialogPanel.registerBinding({ component.text = property.get() }, { property.set(component.text) }, { component.text != property.get() })
  return this
}
