// Stand-in for the IDE's BeControl DSL: builds plain controls and binds them to properties for a lifetime.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.*
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.flowInto
import javax.swing.Icon

fun horizontalGrid(content: BeGrid.() -> Unit): BeGrid = BeGrid().apply(content)

/** Replaces the grid's content by [control]. */
fun BeGrid.setElement(control: BeControl) {
  items.clear()
  items.add(control)
}

/** A text box kept equal to [property] both ways while [lifetime] lives. */
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox {
  val box = BeTextBox(property.value)
  property.flowInto(lifetime, box.text)
  box.text.flowInto(lifetime, property)
  return box
}

fun label(text: String): BeLabel = BeLabel(text)

fun icon(lifetime: Lifetime, icon: IPropertyView<Icon?>): BeIcon = BeIcon().also { icon.flowInto(lifetime, it.icon) }

fun richText(text: RichText): BeRichText = BeRichText(text)

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin.set(margin) }

/** Checks each text of the box with [rule] and publishes the outcome as the box's validation result. */
fun <T : BeTextBox> T.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): T = apply {
  text.advise(lifetime) { value ->
    val check = rule(value)
    validationResult.set(ValidationResult(check.states, check.message))
  }
}

fun <T : BeControl> T.withBorder(border: BeBorder): T = apply { this.border.set(border) }
