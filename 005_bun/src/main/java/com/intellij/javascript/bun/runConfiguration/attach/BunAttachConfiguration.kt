/*
 * Defines a run configuration that attaches the Bun debug adapter to an already running process at
 * a WebSocket URL instead of launching one. The URL is kept in the options object and read through
 * the url property. arguments() passes the URL to the DAP attach request. checkConfiguration()
 * rejects the URL unless it parses with a ws or wss scheme and a non-empty authority. getState
 * returns an empty state, so all the work goes through the adapter request and its argument map.
 */
package com.intellij.javascript.bun.runConfiguration.attach

import com.intellij.execution.Executor
import com.intellij.execution.configuration.EmptyRunProfileState
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.LocatableConfigurationBase
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.javascript.bun.BunBundle
import com.intellij.javascript.bun.BunDebugAdapter
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.platform.dap.DapLaunchArgumentsProvider
import com.intellij.platform.dap.DapStartRequest

class BunAttachConfiguration(project: Project, factory: ConfigurationFactory, name: String) :
  LocatableConfigurationBase<BunAttachConfigurationOptions>(project, factory, name),
  DapLaunchArgumentsProvider {

  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState = EmptyRunProfileState.INSTANCE

  override fun getOptions(): BunAttachConfigurationOptions {
    return super.getOptions() as BunAttachConfigurationOptions
  }

  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> = BunAttachConfigurationEditor()

  override val adapterId: BunDebugAdapter = BunDebugAdapter
  override val request: DapStartRequest = DapStartRequest.Attach
  /**
   * The single url key is the whole argument map; a null url is passed through as a null value.
   */
  override fun arguments(): Map<String, Any?> = mapOf("url" to url)


  var url: String?
    get() = options.url
    set(value) {
      options.url = value
    }

  override fun checkConfiguration() {
    val urlStr = url
    if (urlStr == null || tryParseUrl(urlStr)?.let { (it.scheme == "ws" || it.scheme == "wss") && !it.authority.isNullOrEmpty() } != true) {
      throw RuntimeConfigurationError(BunBundle.message("bun.run.configuration.error.incorrect.ws.url"))
    }
  }
}
