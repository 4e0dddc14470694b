// Stand-in for the IDE platform's list and tree rendering helpers: the client property giving a list its own selection
// background.
package com.intellij.ui.render

import com.intellij.openapi.util.Key
import java.awt.Color
import java.util.function.Supplier

object RenderingUtil {
  @JvmField val CUSTOM_SELECTION_BACKGROUND: Key<Supplier<Color>> = Key.create("CUSTOM_SELECTION_BACKGROUND")
}
