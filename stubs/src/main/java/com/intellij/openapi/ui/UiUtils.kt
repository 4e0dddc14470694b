// Stand-in for the IDE platform's UI helpers: the text a component shows while it is empty.
package com.intellij.openapi.ui

import com.intellij.ui.components.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import javax.swing.JComponent

object UiUtils {
  @JvmStatic fun getEmptyText(component: JComponent): StatusText = (component as ComponentWithEmptyText).emptyText
}
