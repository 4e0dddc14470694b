// Stand-in for the IDE platform's plug-in downloader: install() fetches the plug-in's archive from its URL into the
// plug-ins folder (PathManager.getPluginsPath()).
package com.intellij.openapi.updateSettings.impl

import com.intellij.openapi.application.PathManager
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

open class PluginDownloader(val pluginId: String, private val url: URL) {
  fun install(): Path {
    val target = Path.of(PathManager.getPluginsPath()).resolve(url.path.substringAfterLast('/').ifEmpty { "$pluginId.zip" })
    Files.createDirectories(target.parent)
    url.openStream().use { Files.copy(it, target, StandardCopyOption.REPLACE_EXISTING) }
    return target
  }
}
