// Stand-in for the IDE platform's settings editor, the panel of the settings dialog: selecting a page shows its component.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import java.awt.BorderLayout
import javax.swing.JPanel

open class SettingsEditor : JPanel(BorderLayout()) {
  var selected: Configurable? = null
    private set

  fun select(configurable: Configurable?) {
    selected = configurable
    removeAll()
    configurable?.createComponent()?.let { add(it, BorderLayout.CENTER) }
    revalidate()
  }
}
