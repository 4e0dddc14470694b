// Stand-in for the rd UI helpers: shortcuts as the text a client shows.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.InputEvent
import java.awt.event.KeyEvent

val ShortcutSet.stringPresentation: List<String>
  get() = shortcuts.map { stroke ->
    val modifiers = InputEvent.getModifiersExText(stroke.modifiers)
    val key = KeyEvent.getKeyText(stroke.keyCode)
    if (modifiers.isEmpty()) key else "$modifiers+$key"
  }
