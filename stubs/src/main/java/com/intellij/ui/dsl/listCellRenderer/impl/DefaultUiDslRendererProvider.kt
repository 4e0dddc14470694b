// Stand-in for the IDE platform's provider of UI DSL list-cell renderers (an application service): a row is painted as
// a label holding the texts that the row's content set.
package com.intellij.ui.dsl.listCellRenderer.impl

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import javax.swing.JLabel
import javax.swing.ListCellRenderer

open class DefaultUiDslRendererProvider {
  open fun <T> getLcrRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> =
    ListCellRenderer { _, item, _, _, _ ->
      val texts = StringBuilder()
      object : LcrRow<T> {
        override val value: T = item
        override fun text(text: String) {
          texts.append(text)
        }
      }.renderContent()
      JLabel(texts.toString())
    }
}
