/*
 * Registers the Bun run configuration type under the id BunRunConfiguration, with a localized
 * name, a description and an icon that is loaded only when first needed. Template configurations
 * are created as BunRunConfiguration instances. getOptionsClass tells the platform to store their
 * state as BunRunConfigurationOptions.
 */
package com.intellij.javascript.bun.runConfiguration.run

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.javascript.bun.BunBundle
import com.intellij.javascript.bun.JavascriptBunIcons
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue

class BunRunConfigurationType : SimpleConfigurationType(
  "BunRunConfiguration",
  BunBundle.message("bun.run.configuration.name"),
  BunBundle.message("bun.run.configuration.description"),
  NotNullLazyValue.createValue { JavascriptBunIcons.Bun },
) {
  override fun createTemplateConfiguration(project: Project): RunConfiguration {
    return BunRunConfiguration(project, this, configurationTypeDescription)
  }

  override fun getOptionsClass(): Class<out BaseState> {
    return BunRunConfigurationOptions::class.java
  }
}
