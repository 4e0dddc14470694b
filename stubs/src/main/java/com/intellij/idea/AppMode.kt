// Stand-in for the IDE platform's start mode: whether this process runs as a remote-development host, set by the launcher.
package com.intellij.idea

object AppMode {
  @Volatile private var remoteDevHost = false

  @JvmStatic fun isRemoteDevHost(): Boolean = remoteDevHost
  @JvmStatic fun setRemoteDevHost(value: Boolean) { remoteDevHost = value }
}
