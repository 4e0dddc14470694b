package com.intellij.javascript.bun.runConfiguration.attach

import com.intellij.execution.configurations.LocatableRunConfigurationOptions

class BunAttachConfigurationOptions : LocatableRunConfigurationOptions() {
  var url by string()
}
