// Stand-in for the generated protocol models of popups and balloons shown on a client: where a popup goes (a point, an
// editor's text, an anchor in it, a gutter line), a balloon's content and settings, and the client's balloons by id.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** Which side of its target a popup prefers. */
enum class BePopupPosition { Above, Below, Left, Right }

sealed class BePopupPositionContext

/** At a point of the client's screen. */
data class BePopupPositionPointContext(val x: Int, val y: Int, val outerCoordinate: BePopupPosition?) : BePopupPositionContext()

/** At the caret of an editor's text. */
open class BePopupPositionEditorContext(val docControlId: TextControlId, val popupPosition: BePopupPosition?) : BePopupPositionContext()

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

/** At an anchor in an editor's text. */
class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, docControlId: TextControlId, popupPosition: BePopupPosition?) :
  BePopupPositionEditorContext(docControlId, popupPosition)

/** At a line of an editor's gutter. */
class BePopupPositionEditorGutterContext(val line: Int, val docControlId: TextControlId, val popupPosition: BePopupPosition?) :
  BePopupPositionContext()

data class BeBalloonSettings(val title: String?)

class BeBalloon(val content: BeControl, val settings: BeBalloonSettings) {
  val context: OptProperty<BePopupPositionContext> = OptProperty()
  /** The client closed the balloon, with or without a result. */
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
}

/** A client's popups UI: its balloons and list popups by id. */
class BePopupsUiModel {
  val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
  val bePopups: ViewableMap<Int, BePopup> = ViewableMap()
}

/** A list popup shown on a client: its title, its items' texts and its advertisement; the client chooses an item by its
 * index or cancels. */
class BePopup(val title: String?, val items: List<String>, val adText: String?) {
  val chosen: Signal<Int> = Signal()
  val cancelled: Signal<Unit> = Signal()
}
