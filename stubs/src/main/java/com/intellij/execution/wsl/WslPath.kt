// Stand-in for the IDE platform's WSL paths: a Windows UNC path into a WSL distribution (\\wsl$\Distro\… or
// \\wsl.localhost\Distro\…) and the Linux path it stands for.
package com.intellij.execution.wsl

class WslPath(val distributionId: String, val linuxPath: String) {
  companion object {
    private val PREFIXES = listOf("\\\\wsl$\\", "\\\\wsl.localhost\\")

    @JvmStatic fun isWslUncPath(windowsUncPath: String): Boolean = parseWindowsUncPath(windowsUncPath) != null

    @JvmStatic fun parseWindowsUncPath(windowsUncPath: String): WslPath? {
      val path = windowsUncPath.replace('/', '\\')
      val prefix = PREFIXES.firstOrNull { path.startsWith(it, ignoreCase = true) } ?: return null
      val rest = path.substring(prefix.length)
      val distribution = rest.substringBefore('\\')
      if (distribution.isEmpty()) return null
      return WslPath(distribution, "/" + rest.substringAfter('\\', "").replace('\\', '/'))
    }
  }
}
