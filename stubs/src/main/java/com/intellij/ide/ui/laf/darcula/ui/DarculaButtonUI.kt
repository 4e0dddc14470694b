// Stand-in for the IDE look and feel's button UI: the client property that marks a button as the default one.
package com.intellij.ide.ui.laf.darcula.ui

class DarculaButtonUI {
  companion object {
    @JvmField val DEFAULT_STYLE_KEY: String = "JButton.defaultStyle"
  }
}
