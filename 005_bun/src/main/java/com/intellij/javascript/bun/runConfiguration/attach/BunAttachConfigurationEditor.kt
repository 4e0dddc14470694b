/*
 * Settings form for the attach configuration: one full-width text field bound to the
 * configuration's url. A null url shows as an empty field, and the text is trimmed before it is
 * stored. The panel is built on the first createEditor call and reused after that.
 */
package com.intellij.javascript.bun.runConfiguration.attach

import com.intellij.javascript.bun.BunBundle
import com.intellij.openapi.options.SettingsEditor
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel

import javax.swing.JComponent
import javax.swing.JPanel

class BunAttachConfigurationEditor : SettingsEditor<BunAttachConfiguration>() {
  private val url = TextFieldWithEmptyState("ws://localhost:6499")
  private var panel: JPanel? = null

  override fun resetEditorFrom(configuration: BunAttachConfiguration) {
    url.text = configuration.url ?: ""
  }

  override fun applyEditorTo(configuration: BunAttachConfiguration) {
    // An empty field is stored as an empty string, not null.
    configuration.url = url.text.trim()
  }

  override fun createEditor(): JComponent {
    if (panel != null) {
      return panel!!
    }
    panel = panel {
      row(BunBundle.message("bun.url.label")) {
        cell(url).align(AlignX.FILL)
      }
    }
    return panel!!
  }
}
