// Stand-in for the IDE platform's path manager: the home and config folders, from system properties as the IDE reads them.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic fun getHomePath(): String = System.getProperty("idea.home.path") ?: System.getProperty("user.dir")

  @JvmStatic fun getConfigDir(): Path =
    Path.of(System.getProperty("idea.config.path") ?: Path.of(System.getProperty("user.home"), ".config", "remotedev").toString())

  @JvmStatic fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: getConfigDir().resolve("log").toString())

  @JvmStatic fun getLogPath(): String = getLogDir().toString()

  @JvmStatic fun getPluginsPath(): String = System.getProperty("idea.plugins.path") ?: getConfigDir().resolve("plugins").toString()
}
