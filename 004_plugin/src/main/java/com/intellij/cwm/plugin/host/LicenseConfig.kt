package com.intellij.cwm.plugin.host

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.URI

/** A running session: the link guests join by, the session's key, and its lifetime, which ends the session. */
class LicenseConfig(private val uri: URI, private val key: String, private val lifetime: LifetimeDefinition) {
  fun showNotification(): URI = uri

  fun getTimestampPrefix(): String = key

  fun getLifetime(): LifetimeDefinition = lifetime
}
