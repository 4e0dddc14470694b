// Stand-in for the IDE platform's new-UI switch: the stored setting, a one-session override, and the icon manager.
package com.intellij.ui

import java.util.prefs.Preferences

object NewUiValue {
  private const val KEY = "ide.experimental.ui"
  @Volatile private var sessionOverride: Boolean? = null

  /** The stored choice, unless this session overrides it. */
  @JvmStatic fun isEnabled(): Boolean = sessionOverride ?: Preferences.userNodeForPackage(NewUiValue::class.java).getBoolean(KEY, true)

  @JvmStatic fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    sessionOverride = newUi
  }

  internal fun store(newUi: Boolean) = Preferences.userNodeForPackage(NewUiValue::class.java).putBoolean(KEY, newUi)
}

object ExperimentalUI {
  @JvmStatic fun isNewUI(): Boolean = NewUiValue.isEnabled()

  @JvmStatic fun setNewUI(newUi: Boolean) = NewUiValue.store(newUi)
}

object IconManager {
  @Volatile var activated: Boolean = false
    private set

  @JvmStatic fun activate(impl: Any?) {
    activated = true
  }
}
