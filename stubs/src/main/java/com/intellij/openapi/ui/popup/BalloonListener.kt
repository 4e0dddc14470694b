// Stand-in for the IDE platform's balloon listener: told when a balloon is shown.
package com.intellij.openapi.ui.popup

fun interface BalloonListener {
  fun balloonShown(balloon: Balloon)

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<BalloonListener> =
      com.intellij.util.messages.Topic("balloon shown", BalloonListener::class.java)
  }
}
