// Stand-in for the IDE platform's mnemonic helper: gives the buttons and labels of a component tree their mnemonics
// from an '&' in their text.
package com.intellij.openapi

import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JLabel

object MnemonicHelper {
  @JvmStatic fun init(component: Component) {
    when (component) {
      is AbstractButton -> mnemonic(component.text)?.let { (text, index) -> component.text = text; component.mnemonic = text[index].uppercaseChar().code; component.displayedMnemonicIndex = index }
      is JLabel -> mnemonic(component.text)?.let { (text, index) -> component.text = text; component.displayedMnemonic = text[index].uppercaseChar().code; component.displayedMnemonicIndex = index }
    }
    if (component is Container) component.components.forEach { init(it) }
  }

  private fun mnemonic(text: String?): Pair<String, Int>? {
    val index = text?.indexOf('&') ?: return null
    if (index < 0 || index == text.length - 1) return null
    return text.removeRange(index, index + 1) to index
  }
}
