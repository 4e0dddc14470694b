package com.intellij.ide.R.i.ui

import com.intellij.icons.AllIcons
import java.awt.BorderLayout
import java.awt.Font
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.JPanel

/** The sharing settings panel: it owns the sharing options (ExpandableOptionsPanel), loaded for its scope and context,
 *  and the component that takes the focus first. */
class SharingSettingsPanel : JPanel(BorderLayout()) {
  companion object {
    const val OPTIONS_LOAD_SCOPE = "sharing"
    const val OPTIONS_LOAD_CONTEXT = "settings"
  }

  /** Takes the focus when there are no options to show. */
  @JvmField var defaultFocusComponent: JComponent? = null

  /** Takes the focus first. */
  var preferredFocusComponent: JComponent? = null

  /** Tells that text sharing is approved. */
  fun createApprovalInfoPanel(): JComponent {
    val panel = JPanel(BorderLayout())
    setupOptionsPanel(panel)
    panel.add(JLabel(SharingBundle.message("sharing.text.approved"), AllIcons.General.Information, JLabel.LEADING))
    return panel
  }
}

/** An options panel shows through its owner. */
fun setupOptionsPanel(panel: JPanel) {
  panel.isOpaque = false
}

fun createCheckBox(text: String): JCheckBox = JCheckBox(text).apply { isOpaque = false }

/** A read-only HTML pane in the given font that wraps its text to the width it is given. */
fun createFittingTextPane(text: String, font: Font): JEditorPane = JEditorPane("text/html", text).apply {
  isEditable = false
  isOpaque = false
  putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true)
  this.font = font
}
