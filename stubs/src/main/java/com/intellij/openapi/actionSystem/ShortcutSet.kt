// Stand-in for the IDE platform's shortcuts: a set of key strokes, and something that provides one.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

open class ShortcutSet(val shortcuts: List<KeyStroke>)

interface ShortcutProvider {
  val shortcut: ShortcutSet?
}
