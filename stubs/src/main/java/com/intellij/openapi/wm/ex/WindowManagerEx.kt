// Stand-in for the IDE platform's window manager: finds the visible IDE frame (else any visible frame, else a new one).
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.impl.IdeFrameImpl
import java.awt.Frame
import javax.swing.JFrame

class WindowManagerEx private constructor() {
  fun findVisibleFrame(): JFrame {
    val frames = Frame.getFrames().filterIsInstance<JFrame>().filter { it.isVisible }
    return frames.firstOrNull { it is IdeFrameImpl } ?: frames.firstOrNull() ?: JFrame()
  }

  companion object {
    private val instance = WindowManagerEx()

    @JvmStatic fun getInstanceEx(): WindowManagerEx = instance
  }
}
