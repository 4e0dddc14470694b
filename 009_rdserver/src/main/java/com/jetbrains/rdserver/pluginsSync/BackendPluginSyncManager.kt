package com.jetbrains.rdserver.pluginsSync

import com.intellij.openapi.components.Service
import com.intellij.openapi.updateSettings.impl.PluginDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Installs on the backend the plug-ins that a client asks for. */
@Service
class BackendPluginSyncManager {
  private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  /** Starts installing the plug-in that [downloader] fetches. */
  fun registerPluginInstall(downloader: PluginDownloader): Job =
    coroutineScope.launch(block = PluginInstallAction(downloader))
}

internal class PluginInstallAction(val downloader: PluginDownloader) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    downloader.install()
  }

  companion object {
    private val illegalStateMessage: String
    init {
      // Decodes the message with a position-dependent XOR key.
      val chars = "".toCharArray()
      for (i in chars.indices) {
        val c = chars[i]
        chars[i] = (c.code xor (11 xor when (i % 7) {
          0 -> 63
          1 -> 114
          2 -> 58
          3 -> 25
          4 -> 110
          5 -> 49
          else -> 76
        })).toChar()
      }
      illegalStateMessage = String(chars).intern()
    }
  }
}
