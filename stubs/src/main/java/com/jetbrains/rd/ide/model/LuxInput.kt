// Stand-in for the generated protocol model of Lux's input and window references: the mouse and key events the frontend
// sends for a panel, the host-side control the frontend shows in a panel, and how a window is named to the frontend.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

/** An input event on a panel, at a point of its content. */
sealed class LxEvent(val x: Int, val y: Int, val modifiers: Int)

enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }

class LxMouseEvent(val type: LxMouseEventType, x: Int, y: Int, modifiers: Int, val button: Int, val clickCount: Int) :
  LxEvent(x, y, modifiers)

enum class LxKeyEventType { Pressed, Released, Typed }

class LxKeyEvent(val type: LxKeyEventType, val keyCode: Int, val keyChar: Char, modifiers: Int) : LxEvent(0, 0, modifiers)

/** A host control that the frontend shows as its own model inside a panel. */
class LxLocalBeControl(val control: BeControl) : LxLocalComponent("beControl")

sealed class LxWindowRef

/** The main frame. */
class LxIdeFrameRef : LxWindowRef()

/** A window that is not mirrored through Lux. */
class LxNonLuxWindowRef : LxWindowRef()

/** A window mirrored through Lux, by its id. */
data class LxLuxWindowRef(val luxId: Int) : LxWindowRef()
