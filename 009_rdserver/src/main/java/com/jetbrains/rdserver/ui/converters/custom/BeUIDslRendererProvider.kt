/*
 * Builds list cell renderers for the UI DSL, using BeUIDslListRowRenderer for non-local clients
 * and the inherited default otherwise.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

class BeUIDslRendererProvider : DefaultUiDslRendererProvider() {
  private fun isApplicable(): Boolean = !ClientId.isCurrentlyUnderLocalId

  override fun <T> getLcrRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> {
    // A local client makes the let block yield null, so the elvis operator falls back to the
    // superclass renderer.
    return isApplicable()
      .let { shouldUseBeRenderer -> if (shouldUseBeRenderer) BeUIDslListRowRenderer(renderContent) else null }
           ?: super.getLcrRenderer(renderContent)
  }
}
