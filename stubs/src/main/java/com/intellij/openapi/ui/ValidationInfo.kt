// Stand-in for the IDE platform's validation result: a message and the component it is about.
package com.intellij.openapi.ui

import javax.swing.JComponent

open class ValidationInfo(val message: String, val component: JComponent?) {
  constructor(message: String) : this(message, null)
}
