// Stand-in for the IDE platform's UI-settings listener: told when the UI settings change.
package com.intellij.ide.ui

fun interface UISettingsListener {
  fun uiSettingsChanged(uiSettings: UISettings)

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<UISettingsListener> =
      com.intellij.util.messages.Topic("UI settings", UISettingsListener::class.java)
  }
}
