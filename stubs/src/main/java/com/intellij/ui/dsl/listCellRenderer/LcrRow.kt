// Stand-in for the IDE platform's UI DSL list-cell rows: a row's content is what its lambda sets for one list item.
package com.intellij.ui.dsl.listCellRenderer

import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

interface LcrRow<T> {
  /** The list item that the row shows. */
  val value: T

  /** Adds a text to the row. */
  fun text(text: String)
}

/** A list-cell renderer whose rows [renderContent] fills, made by the application's renderer provider. */
fun <T> listCellRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> =
  ApplicationManager.getApplication().getService(DefaultUiDslRendererProvider::class.java).getLcrRenderer(renderContent)
