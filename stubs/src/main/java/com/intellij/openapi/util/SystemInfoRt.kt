// Stand-in for the IDE platform's SystemInfoRt: which kind of operating system this is.
package com.intellij.openapi.util

object SystemInfoRt {
  @JvmField val isWindows: Boolean = System.getProperty("os.name").startsWith("Windows")
  @JvmField val isUnix: Boolean = !isWindows
  @JvmField val isMac: Boolean = System.getProperty("os.name").startsWith("Mac")
}
