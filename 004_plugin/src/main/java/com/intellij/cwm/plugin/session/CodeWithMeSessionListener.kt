package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.host.LicenseConfig
import com.intellij.util.messages.Topic

/** Told of a project's sessions: that one ended, and why. */
interface CodeWithMeSessionListener {
  fun sessionEnded(reason: String, session: LicenseConfig)

  companion object {
    @JvmField val TOPIC: Topic<CodeWithMeSessionListener> = Topic("CodeWithMeSessionListener", CodeWithMeSessionListener::class.java)
  }
}
