// Stand-in for the generated protocol model of a client's status bar: its widgets by id, each either a predefined one
// (a text, an icon or a value chosen from several, with tooltip, shortcut and clicks) or a custom one (a control model).
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.icons.IconModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.Collections
import java.util.WeakHashMap

class RectangleModel(val x: Int, val y: Int, val width: Int, val height: Int)

class MouseEventModel(val id: Int, val modifiers: Int, val x: Int, val y: Int, val clickCount: Int, val button: Int)

abstract class WidgetModel(val anchor: String)

class PredefinedWidgetModel(val presentation: WidgetPresentationModel, anchor: String) : WidgetModel(anchor) {
  val updated: Signal<Unit> = Signal()
}

/** A custom widget: its control model; a click on the client, where the widget is on the client's screen. */
class CustomWidgetModel(val control: BeControl, anchor: String) : WidgetModel(anchor) {
  val click: Signal<RectangleModel?> = Signal()
}

abstract class WidgetPresentationModel {
  val shortcutText: Property<String?> = Property(null)
  val tooltipText: Property<String?> = Property(null)
  val click: Signal<MouseEventModel> = Signal()
}

class TextWidgetPresentationModel : WidgetPresentationModel() {
  val text: Property<String?> = Property(null)
  val alignment: Property<Float> = Property(0f)
}

class IconWidgetPresentationModel : WidgetPresentationModel() {
  val icon: Property<IconModel?> = Property(null)
}

class MultipleTextValuesWidgetPresentationModel : WidgetPresentationModel() {
  val selectedValue: Property<String?> = Property(null)
  val icon: Property<IconModel?> = Property(null)
  val showPopup: Signal<RectangleModel?> = Signal()
}

class StatusBarModel {
  val id2Widgets: ViewableMap<String, WidgetModel> = ViewableMap()
}

private val statusBarModels: MutableMap<ProjectModel, StatusBarModel> = Collections.synchronizedMap(WeakHashMap())

val ProjectModel.statusBarModel: StatusBarModel get() = statusBarModels.getOrPut(this) { StatusBarModel() }
