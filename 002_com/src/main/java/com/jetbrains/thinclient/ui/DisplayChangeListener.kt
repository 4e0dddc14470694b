package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

/** Calls [listener] on the EDT whenever the screens change (one added or removed, moved or rescaled), while the lifetime lives. */
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  fun screens() = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map {
    it.defaultConfiguration.bounds to it.defaultConfiguration.defaultTransform
  }
  var last = screens()
  val timer = Timer(1000) {
    val now = screens()
    if (now != last) {
      last = now
      listener()
    }
  }
  timer.start()
  onTermination { timer.stop() }
}
