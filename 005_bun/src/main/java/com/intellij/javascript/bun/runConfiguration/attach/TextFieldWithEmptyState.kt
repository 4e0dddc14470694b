package com.intellij.javascript.bun.runConfiguration.attach

import com.intellij.ui.components.JBTextField

/**
 * A text field that shows the given text, greyed, while it is empty.
 */
class TextFieldWithEmptyState(emptyState: String) : JBTextField() {
  init {
    emptyText.text = emptyState
  }
}
