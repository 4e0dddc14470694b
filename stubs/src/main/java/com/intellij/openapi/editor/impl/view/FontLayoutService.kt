// Stand-in for the IDE platform's font layout service: the width of a character in the editor's fonts; the instance can
// be replaced.
package com.intellij.openapi.editor.impl.view

import java.awt.FontMetrics

abstract class FontLayoutService {
  abstract fun charWidth2D(fontMetrics: FontMetrics, codePoint: Int): Float

  private class Default : FontLayoutService() {
    override fun charWidth2D(fontMetrics: FontMetrics, codePoint: Int): Float = fontMetrics.charWidth(codePoint).toFloat()
  }

  companion object {
    @Volatile private var instance: FontLayoutService = Default()

    @JvmStatic fun getInstance(): FontLayoutService = instance

    @JvmStatic fun setInstance(service: FontLayoutService?) {
      instance = service ?: Default()
    }
  }
}
