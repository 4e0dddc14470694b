// Stand-in for the rd UI's BeControl helpers: a size in pixels of this screen turned back into unscaled units (the
// screen's scale is 1 here, as for JBInsets).
package com.jetbrains.rd.ui.bedsl.util

class BeUtil {
  companion object {
    fun Int.descale(): Int = this

    /** A balloon's preferred side as the client's popup position. */
    fun toBePosition(position: com.intellij.openapi.ui.popup.Balloon.Position?): com.jetbrains.rd.ide.model.BePopupPosition? = when (position) {
      com.intellij.openapi.ui.popup.Balloon.Position.above -> com.jetbrains.rd.ide.model.BePopupPosition.Above
      com.intellij.openapi.ui.popup.Balloon.Position.below -> com.jetbrains.rd.ide.model.BePopupPosition.Below
      com.intellij.openapi.ui.popup.Balloon.Position.atLeft -> com.jetbrains.rd.ide.model.BePopupPosition.Left
      com.intellij.openapi.ui.popup.Balloon.Position.atRight -> com.jetbrains.rd.ide.model.BePopupPosition.Right
      null -> null
    }
  }
}
