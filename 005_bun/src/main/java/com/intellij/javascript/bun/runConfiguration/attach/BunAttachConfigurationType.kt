package com.intellij.javascript.bun.runConfiguration.attach

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.javascript.bun.BunBundle
import com.intellij.javascript.bun.JavascriptBunIcons
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue

/**
 * Makes attach configurations, whose options are BunAttachConfigurationOptions.
 */
class BunAttachConfigurationType : SimpleConfigurationType(
  "BunAttachConfiguration",
  BunBundle.message("bun.attach.configuration.name"),
  BunBundle.message("bun.attach.configuration.description"),
  NotNullLazyValue.createValue { JavascriptBunIcons.Bun },
) {
  override fun createTemplateConfiguration(project: Project): RunConfiguration {
    return BunAttachConfiguration(project, this, configurationTypeDescription)
  }

  override fun getOptionsClass(): Class<out BaseState> {
    return BunAttachConfigurationOptions::class.java
  }
}
