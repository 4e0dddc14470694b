// Stand-in for the IDE platform's plug-in manager: the plug-ins whose plugin.xml the launcher read, each a descriptor of
// its id (no product code: the host has no paid plug-ins here).
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.extensions.PluginId
import java.util.concurrent.CompletableFuture

object PluginManagerCore {
  @JvmStatic fun arePluginsInitialized(): Boolean = Extensions.pluginIds.isNotEmpty()

  @JvmStatic fun getPlugins(): Array<IdeaPluginDescriptor> = Extensions.pluginIds.map { id ->
    object : IdeaPluginDescriptor {
      override fun getPluginId(): PluginId = PluginId.getId(id)
      override fun getProductCode(): String? = null
    }
  }.toTypedArray()

  /** Whether the IDE runs from a source checkout; the launcher runs built parts, with the system property
   *  `idea.is.running.from.sources` saying otherwise. */
  @JvmStatic fun isRunningFromSources(): Boolean = System.getProperty("idea.is.running.from.sources").toBoolean()

  fun getEnabledPluginRawList(): CompletableFuture<List<IdeaPluginDescriptor>> = CompletableFuture.completedFuture(getPlugins().toList())
}
