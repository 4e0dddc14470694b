package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionPointContext

/** Where on a client a popup for a host point goes. */
object BeBackendContextProvider {
  /** The point on the screen, with the side the popup prefers. */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, outerCoordinate: BePopupPosition?): BePopupPositionContext? =
    point.screenPoint.let { BePopupPositionPointContext(it.x, it.y, outerCoordinate) }
}
