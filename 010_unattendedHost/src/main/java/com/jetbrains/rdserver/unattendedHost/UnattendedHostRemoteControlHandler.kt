package com.jetbrains.rdserver.unattendedHost

import java.util.UUID

/** Remote control of the unattended host: holds the key that a controlling client presents. */
class UnattendedHostRemoteControlHandler {
  companion object {
    @Volatile private var key: String? = null

    /** The key of the running remote-control flow; null while the host is not under remote control. */
    fun flowKey(): String? = key

    internal fun open(): String = key ?: UUID.randomUUID().toString().also { key = it }
  }
}
