package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusKind
import java.awt.Color
import org.jetbrains.annotations.Nls

/** The host's status beside its label, coloured by its kind. */
open class StatusLabel : JBLabel() {
  fun updateStatus(kind: StatusKind, status: @Nls String) {
    text = status
    foreground = when (kind) {
      StatusKind.Info -> JBColor.foreground()
      StatusKind.Warning -> JBColor.namedColor("Label.warningForeground", Color(0xC27D04))
      StatusKind.Error -> JBColor.namedColor("Label.errorForeground", Color(0xDB3B4B))
    }
  }
}
