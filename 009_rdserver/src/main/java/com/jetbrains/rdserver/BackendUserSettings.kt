package com.jetbrains.rdserver

/** The host's user settings: the name the host shows to guests is the system user's name. */
object BackendUserSettings {
  @JvmStatic fun getHostUserName(): String = System.getProperty("user.name")
}
