// Stand-in for the IDE platform's UI DSL panel: it keeps its fields' bindings (reset, apply, changed) and validations.
package com.intellij.openapi.ui

import java.awt.GridBagLayout
import javax.swing.JComponent
import javax.swing.JPanel

open class DialogPanel : JPanel(GridBagLayout()) {
  private class Binding(val reset: () -> Unit, val apply: () -> Unit, val isModified: () -> Boolean)

  private val bindings = ArrayList<Binding>()
  private val applyValidations = ArrayList<() -> ValidationInfo?>()

  /** The last on-input validation error of each field that has one. */
  val inputErrors: MutableMap<JComponent, ValidationInfo> = LinkedHashMap()

  fun registerBinding(reset: () -> Unit, apply: () -> Unit, isModified: () -> Boolean) {
    bindings.add(Binding(reset, apply, isModified))
  }

  fun registerApplyValidation(validation: () -> ValidationInfo?) {
    applyValidations.add(validation)
  }

  fun reset() = bindings.forEach { it.reset() }

  fun apply() = bindings.forEach { it.apply() }

  fun isModified(): Boolean = bindings.any { it.isModified() }

  /** Runs the on-apply validations; their errors. */
  fun validateAll(): List<ValidationInfo> = applyValidations.mapNotNull { it() }
}
