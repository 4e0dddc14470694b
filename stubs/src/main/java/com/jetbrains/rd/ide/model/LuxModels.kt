// Stand-in for the generated protocol model of Lux, the remote Swing panels: the backend sends a panel's sizes, cursor,
// local components and rendered frames; the frontend sends its visibility, position, size and screen configuration, and
// asks the backend to repaint.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxSize(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

data class LxRect(val x: Int, val y: Int, val width: Int, val height: Int)

/** A cursor by its AWT type. */
data class LxCursor(val type: Int)

/** A screen's bounds and scale. */
data class LxGraphicsConfiguration(val bounds: LxRect, val scaleX: Double, val scaleY: Double)

/** Which side lays the panel out. */
enum class LuxLayoutSource { Frontend, Backend }

/** A frame the backend rendered, as ARGB pixels. */
class LxFrame(val width: Int, val height: Int, val pixels: IntArray)

class LxGraphics {
  val frame: OptProperty<LxFrame> = OptProperty()
}

data class LxLocalComponentId(val id: Int)

/** A component the frontend shows itself inside a panel, at the bounds the backend gives. */
open class LxLocalComponent(val location: String) {
  val bounds: OptProperty<LxRect> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
}

open class LxPanel(val rdid: RdId, val location: String, val layoutSource: LuxLayoutSource = LuxLayoutSource.Backend) {
  val minimumSize: OptProperty<LxSize> = OptProperty()
  val maximumSize: OptProperty<LxSize> = OptProperty()
  val preferredSize: OptProperty<LxSize> = OptProperty()
  val cursor: OptProperty<LxCursor> = OptProperty()
  val localComponents: ViewableMap<LxLocalComponentId, LxLocalComponent> = ViewableMap()
  val graphicsConfiguration: OptProperty<LxGraphicsConfiguration> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
  val position: OptProperty<LxPoint> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val forceRepaint: RdCall<Unit, Unit> = RdCall()
  val graphics: LxGraphics = LxGraphics()
  /** Input the frontend sends. */
  val events: com.jetbrains.rd.framework.impl.RdSignal<LxEvent> = com.jetbrains.rd.framework.impl.RdSignal()
  /** Key events the backend did not consume, handed back to the frontend. */
  val unprocessedKeyEvents: com.jetbrains.rd.framework.impl.RdSignal<LxKeyEvent> = com.jetbrains.rd.framework.impl.RdSignal()
}

/** A panel that is a whole window. */
class LxWindow(rdid: RdId, location: String, layoutSource: LuxLayoutSource = LuxLayoutSource.Backend) : LxPanel(rdid, location, layoutSource)
