// Stand-in for the IDE platform's Kotlin UI DSL: `panel { row(label) { cell(component) } }` lays out labelled rows
// in a grid; a cell can fill its row, bind a field to a property (the panel resets, applies and compares it) and
// validate its field as the user types and when the panel is applied; nested panels, labels, comments, icons, links,
// combo boxes and radio-button groups bound to a property.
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
import com.intellij.ui.components.ActionLink
import java.awt.Color
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JRadioButton
import javax.swing.JToggleButton
import javax.swing.UIManager
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

open class Align internal constructor(val fillX: Boolean, val fillY: Boolean) {
  companion object {
    @JvmField val FILL: Align = Align(true, true)
  }
}

open class AlignX private constructor(fillX: Boolean = true) : Align(fillX, false) {
  companion object {
    @JvmField val FILL: AlignX = AlignX()
    @JvmField val LEFT: AlignX = AlignX(false)
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it).init() }

class Panel internal constructor(private val dialogPanel: DialogPanel) {
  private var rows = 0

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(dialogPanel, rows++, label).apply(init)

  /** A nested group of rows; they go on in this panel's grid. */
  fun panel(init: Panel.() -> Unit): Panel = Panel(dialogPanel).also { it.rows = rows; it.init(); rows = it.rows }

  /** Lays out the rows that [init] adds (the spacing is the grid's own). */
  fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) = init()

  /** The radio buttons that [init]'s rows make are one group, which [ButtonsGroup.bind] binds to a property. */
  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    if (!title.isNullOrEmpty()) row { cell(JLabel(title)) }
    val group = ButtonsGroup(dialogPanel)
    val outer = currentButtonsGroup
    currentButtonsGroup = group
    try {
      init()
    }
    finally {
      currentButtonsGroup = outer
    }
    return group
  }
}

private var currentButtonsGroup: ButtonsGroup? = null

interface SpacingConfiguration

open class IntelliJSpacingConfiguration : SpacingConfiguration

enum class RightGap(internal val size: Int) { SMALL(6), COLUMNS(16) }

enum class TopGap(internal val size: Int) { SMALL(8), MEDIUM(16) }

/** A property a component is bound to: the panel's reset reads it and its apply writes it. */
interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

/** The property as one that may read null; a null written is not stored. */
fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) { if (value != null) this@toNullableProperty.set(value) }
}

class ButtonsGroup internal constructor(private val dialogPanel: DialogPanel) {
  private val group = ButtonGroup()
  private val values = LinkedHashMap<JRadioButton, Any?>()

  internal fun add(button: JRadioButton, value: Any?) {
    group.add(button)
    values[button] = value
  }

  /** Selects the button of the property's value; the panel's apply stores the selected button's value. */
  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    fun selected() = values.entries.firstOrNull { it.key.isSelected }
    val reset = { values.entries.firstOrNull { it.value == property.get() }?.key?.isSelected = true }
    reset()
    dialogPanel.registerBinding(reset, { selected()?.let { property.set(type.cast(it.value)) } }, { selected()?.value != property.get() })
    return this
  }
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

  fun button(text: String, actionListener: (ActionEvent) -> Unit): Cell<javax.swing.JButton> =
    cell(javax.swing.JButton(text).apply { addActionListener(actionListener) })

  /** The text in a read-only pane, wrapped at about [maxLineLength] characters. */
  fun text(text: String, maxLineLength: Int): Cell<javax.swing.JEditorPane> =
    cell(javax.swing.JEditorPane("text/html", "<html><body style='width: ${maxLineLength / 2}em'>$text</body></html>").apply {
      isEditable = false
      isOpaque = false
    })

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  /** A note in the look and feel's grey, a point smaller. */
  fun comment(text: String): Cell<JLabel> = cell(JLabel(text).apply {
    foreground = UIManager.getColor("Label.disabledForeground") ?: Color.GRAY
    font = font.deriveFont(font.size2D - 1)
  })

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  /** A radio button of the buttons group being made; selecting it stands for [value]. */
  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> =
    cell(JRadioButton(text)).also { currentButtonsGroup?.add(it.component, value) }

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox(java.util.Vector(items)))

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text, ActionListener(action)))

  /** A text field with a button that browses for a file, the chooser titled [browseDialogTitle]. */
  fun textFieldWithBrowseButton(browseDialogTitle: String?): Cell<TextFieldWithBrowseButton> =
    textFieldWithBrowseButton(FileChooserDescriptor(true, false, false).also { d -> browseDialogTitle?.let { d.withTitle(it) } }, null)

  /** More space above the row's cells. */
  fun topGap(gap: TopGap): Row {
    val layout = dialogPanel.layout as GridBagLayout
    for (component in dialogPanel.components) {
      val constraints = layout.getConstraints(component)
      if (constraints.gridy != y) continue
      constraints.insets = Insets(constraints.insets.top + gap.size, constraints.insets.left, constraints.insets.bottom, constraints.insets.right)
      layout.setConstraints(component, constraints)
    }
    return this
  }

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

  /** More space right of the cell. */
  fun gap(rightGap: RightGap): Cell<T> {
    constraints.insets = Insets(constraints.insets.top, constraints.insets.left, constraints.insets.bottom, rightGap.size)
    (dialogPanel.layout as GridBagLayout).setConstraints(component, constraints)
    return this
  }

  fun applyToComponent(task: T.() -> Unit): Cell<T> = also { component.task() }

  /** Sets the gaps around the cell. */
  fun customize(gaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): Cell<T> {
    constraints.insets = java.awt.Insets(gaps.top, gaps.left, gaps.bottom, gaps.right)
    (dialogPanel.layout as GridBagLayout).setConstraints(component, constraints)
    return this
  }

  /** Shows the cell while the property is true. */
  fun visibleIf(property: com.intellij.openapi.observable.properties.AtomicProperty<Boolean>): Cell<T> {
    component.isVisible = property.get()
    property.afterChange { component.isVisible = it }
    return this
  }

  /** Calls [listener] each time the text of the cell's field changes. */
  fun onChanged(listener: (T) -> Unit): Cell<T> {
    val field = (component as? TextFieldWithBrowseButton)?.textField ?: component as JTextComponent
    field.document.addDocumentListener(object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = listener(component)
      override fun removeUpdate(e: DocumentEvent) = listener(component)
      override fun changedUpdate(e: DocumentEvent) = listener(component)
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

fun <T : JToggleButton> Cell<T>.selected(value: Boolean): Cell<T> = also { component.isSelected = value }

/** The combo box shows the property's item; the panel's reset, apply and isModified go through it. */
fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  dialogPanel.registerBinding({ component.selectedItem = property.get() }, { property.set(component.selectedItem as T?) },
                              { component.selectedItem != property.get() })
  return this
}
