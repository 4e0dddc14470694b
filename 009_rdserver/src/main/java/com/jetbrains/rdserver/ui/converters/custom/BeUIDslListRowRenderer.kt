package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import java.awt.Component
import java.awt.FlowLayout
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.ListCellRenderer

/**
 * Renders a UI DSL list row for a client: each text that [renderContent] sets becomes a label of its own in the row,
 * so that the converters hand the client the row's parts rather than the host's painting.
 */
class BeUIDslListRowRenderer<T>(private val renderContent: LcrRow<T>.() -> Unit) : ListCellRenderer<T> {
  override fun getListCellRendererComponent(list: JList<out T>?, value: T, index: Int, selected: Boolean, hasFocus: Boolean): Component {
    val row = JPanel(FlowLayout(FlowLayout.LEFT, 0, 0))
    object : LcrRow<T> {
      override val value: T = value
      override fun text(text: String) {
        row.add(JLabel(text))
      }
    }.renderContent()
    return row
  }
}
