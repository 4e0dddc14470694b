/*
 * Persisted state of a Bun run configuration: script path, working directory, stop-on-entry flag
 * (default false), and parameter lists.
 */
package com.intellij.javascript.bun.runConfiguration.run

import com.intellij.execution.configurations.LocatableRunConfigurationOptions

class BunRunConfigurationOptions : LocatableRunConfigurationOptions() {
  var program by string()
  var workingDirectory by string()
  var stopOnEntry by property(false)
  var applicationParameters by list<String>()
  var runtimeParameters by list<String>()
}
