package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.editor.impl.view.FontLayoutService
import java.awt.FontMetrics

/** Character widths for the editors: the platform's, measured the same way on the host's side of Lux. */
class LuxFontLayoutService(private val delegate: FontLayoutService) : FontLayoutService() {
  override fun charWidth2D(fontMetrics: FontMetrics, codePoint: Int): Float = delegate.charWidth2D(fontMetrics, codePoint)
}
