// Stand-in for the IDE platform's switches of how UI is sent to a remote client: a component (or an editor's component)
// marked with a client property is not made a client-side control in Lux, or is one that converts well.
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

object RemoteTransferUIManager {
  const val FORBID_BE_CONTROLIZATION_IN_LUX: String = "RemoteTransferUIManager.forbidBeControlizationInLux"
  const val WELL_BE_CONTROLIZABLE: String = "RemoteTransferUIManager.wellBeControlizable"

  @JvmStatic fun isBeControlizationForbiddenInLux(component: JComponent): Boolean =
    component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX) == true

  @JvmStatic fun isBeControlizationForbiddenInLux(editor: Editor): Boolean =
    isBeControlizationForbiddenInLux(editor.contentComponent)

  @JvmStatic fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true
}
