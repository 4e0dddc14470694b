package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import javax.swing.JComponent

/**
 * The control model of a Swing component handed to the client as it is, followed both ways while [lifetime] lives. With
 * a [dataContextPanel] the component is put in that panel, so that its data context answers from the panel's providers.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component,
                                  dataContextPanel: JComponent? = null): BeControl {
  if (dataContextPanel != null && component.parent !== dataContextPanel) dataContextPanel.add(component)
  return component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
}
