// Stand-in for the IDE platform's label: a Swing label.
package com.intellij.ui.components

import javax.swing.Icon
import javax.swing.JLabel

open class JBLabel : JLabel {
  constructor() : super()
  constructor(icon: Icon?) : super(icon)
  constructor(text: String) : super(text)
}
