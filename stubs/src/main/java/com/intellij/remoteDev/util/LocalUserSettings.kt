// Stand-in for the IDE platform's remote-development user settings: the user name shown to others, kept in preferences.
package com.intellij.remoteDev.util

import com.intellij.util.SystemProperties
import java.util.prefs.Preferences

object LocalUserSettings {
  private val store = Preferences.userNodeForPackage(LocalUserSettings::class.java)

  var userName: String
    get() = store.get("userName", SystemProperties.getUserName())
    set(value) = store.put("userName", value)
}
