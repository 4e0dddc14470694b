// Stand-in for the IDE platform's program-parameters panel helpers.
package com.intellij.execution.ui

import javax.swing.JTextField

object CommonProgramParametersPanel {
  /** The host adds its macro chooser to the field; the stand-in has none, so the field stays as it is. */
  @JvmStatic fun addMacroSupport(textField: JTextField) {}
}
