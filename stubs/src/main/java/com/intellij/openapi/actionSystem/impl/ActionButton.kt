// Stand-in for the IDE platform's action button: a component that shows an action; the presentation's client property
// that hides a popup group's drop-down arrow.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.util.Key
import javax.swing.JComponent

open class ActionButton : JComponent() {
  companion object {
    @JvmField val HIDE_DROPDOWN_ICON: Key<Boolean> = Key.create("HIDE_DROPDOWN_ICON")
  }
}
