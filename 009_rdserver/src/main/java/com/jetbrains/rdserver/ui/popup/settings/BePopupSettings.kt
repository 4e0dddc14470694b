package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent

/** How a popup is shown to the client of [session]: what a popup builder set on it. */
class BePopupSettings(val session: ClientAppSession) {
  var title: String? = null
  var footer: JComponent? = null
  var adText: String? = null
  var pinCallback: Processor<in JBPopup>? = null
  var requestFocus: Boolean = true
  var resizable: Boolean = false
  var movable: Boolean = false
  var modal: Boolean = false
  var minimumSize: Dimension? = null
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation: Boolean = false
  var leftToolbarComponent: Component? = null
  var rightToolbarComponent: ActiveComponent? = null
  var cancelKeyEnabled: Boolean = true
  /** Asked before the popup is cancelled; false keeps it open. */
  var cancelCallback: Computable<Boolean>? = null
  var cancelOnClickOutside: Boolean = true
  var cancelOnWindowDeactivation: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  val popupListeners: MutableList<JBPopupListener?> = ArrayList()
}
