// Stand-in for the IDE platform's mnemonic helper: gives the buttons and labels of a component tree their mnemonics
// from an '&' in their text.
package com.intellij.openapi

import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JLabel

object MnemonicHelper {
  @JvmStatic fun init(component: Component) {
    val text = (component as? AbstractButton)?.text ?: (component as? JLabel)?.text
    val index = text?.indexOf('&') ?: -1
    if (text != null && index >= 0 && index < text.length - 1) {
      val key = text[index + 1].uppercaseChar().code
      when (component) {
        is AbstractButton -> { component.text = text.removeRange(index, index + 1); component.mnemonic = key; component.displayedMnemonicIndex = index }
        is JLabel -> { component.text = text.removeRange(index, index + 1); component.displayedMnemonic = key; component.displayedMnemonicIndex = index }
      }
    }
    if (component is Container) component.components.forEach { init(it) }
  }
}
