// Stand-in for the IDE platform's facts about the operating system it runs on.
package com.intellij.openapi.util

object SystemInfo {
  @JvmField val isWindows: Boolean = System.getProperty("os.name").startsWith("Windows")
  @JvmField val isLinux: Boolean = System.getProperty("os.name").startsWith("Linux")
}
