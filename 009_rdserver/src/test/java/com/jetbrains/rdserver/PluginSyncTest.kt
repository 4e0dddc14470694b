package com.jetbrains.rdserver

import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.updateSettings.impl.PluginDownloader
import com.jetbrains.rdserver.pluginsSync.BackendPluginSyncManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class PluginSyncTest {
  @Test
  fun `a plug-in install asked by a client is run by the sync manager`(@TempDir dir: Path) {
    val archive = Files.writeString(dir.resolve("sample-plugin.zip"), "plugin")
    System.setProperty("idea.plugins.path", dir.resolve("plugins").toString())
    Main.loadPlugins()
    val manager = ApplicationManager.getApplication().getService(BackendPluginSyncManager::class.java)
    runBlocking { manager.registerPluginInstall(PluginDownloader("sample", archive.toUri().toURL())).join() }
    assertEquals("plugin", Files.readString(dir.resolve("plugins/sample-plugin.zip")))
  }
}
