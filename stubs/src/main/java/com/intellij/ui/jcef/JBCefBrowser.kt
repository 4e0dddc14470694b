// Stand-in for the IDE platform's embedded browser: only its component panel, a plain panel (no browser runtime here).
package com.intellij.ui.jcef

import javax.swing.JPanel

class JBCefBrowser {
  /** The panel the browser draws in. */
  class MyPanel : JPanel()
}
