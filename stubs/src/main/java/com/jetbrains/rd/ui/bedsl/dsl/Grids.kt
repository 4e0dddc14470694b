// Stand-in for the IDE's BeControl DSL grids and bound controls: builds a plain control tree, each bound control kept equal to its property.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.*
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.flowInto

/** Rows one under another. */
class VerticalGridBuilder {
  internal val grid = BeGrid()
  fun row(content: () -> BeControl) { grid.items.add(content()) }
}

/** Rows of cells: a new row starts with [newRowChild], [existingRowChild] adds a cell to the last row. */
class SpanGridBuilder {
  internal val grid = BeGrid()

  fun newRowChild(width: BeSizingType, height: BeSizingType, span: Int, stretch: Boolean, content: () -> BeControl) {
    grid.items.add(BeGrid().apply { items.add(content()) })
  }

  fun existingRowChild(width: BeSizingType, span: Int, stretch: Boolean, content: () -> BeControl) {
    (grid.items.last() as BeGrid).items.add(content())
  }
}

fun verticalGrid(content: VerticalGridBuilder.() -> Unit): BeGrid = VerticalGridBuilder().apply(content).grid

fun verticalGrid(id: String, content: SpanGridBuilder.() -> Unit): BeGrid = SpanGridBuilder().apply(content).grid

fun scrollablePanel(scrollbarPolicy: BeScrollbarPolicy, content: () -> BeControl): BeScrollablePanel =
  BeScrollablePanel(content(), scrollbarPolicy)

fun label(text: IProperty<String>, lifetime: Lifetime): BeBoundLabel = BeBoundLabel().also { text.flowInto(lifetime, it.text) }

fun checkbox(text: String, property: IProperty<Boolean?>, lifetime: Lifetime): BeCheckbox {
  val box = BeCheckbox(text)
  property.flowInto(lifetime, box.checked)
  box.checked.flowInto(lifetime, property)
  return box
}

@Suppress("UNCHECKED_CAST")
fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, items: List<T>, render: (T) -> BeControl): BeComboBox {
  val box = BeComboBox(items, items.map(render), property.value)
  property.advise(lifetime) { box.selected.set(it) }
  box.selected.advise(lifetime) { property.set(it as T) }
  return box
}

/** A combo box of [items] starting at [default]; [onChange] gets each item the client selects. */
@Suppress("UNCHECKED_CAST")
fun <T> Lifetime.combobox(items: List<T>, default: T, id: String, onChange: (T) -> Unit, render: (T) -> BeControl): BeComboBox {
  val box = BeComboBox(items, items.map(render), default)
  box.selected.change.advise(this) { onChange(it as T) }
  return box
}

fun <T : BeControl> T.withMargin(left: Int): T = withMargin(BeMargin(left, 0, 0, 0))

fun <T : BeControl> T.withMargin(left: Int, top: Int, right: Int, bottom: Int): T = withMargin(BeMargin(left, top, right, bottom))

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = apply { textStyle.set(style) }

fun <T : BeControl> T.withMinSize(size: Int): T = apply { minSize.set(size) }

fun <T : BeControl> T.withMaxSize(size: Int): T = apply { maxSize.set(size) }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minSize.set(width); minHeight.set(height) }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxSize.set(width); maxHeight.set(height) }

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize.set(java.awt.Dimension(width, height)) }
