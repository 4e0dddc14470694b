// Stand-in for the IDE's own starter (opens the IDE frame): it records the arguments it was started with.
package com.intellij.idea

import com.intellij.openapi.application.ModernApplicationStarter

open class IdeStarter : ModernApplicationStarter() {
  companion object {
    @Volatile var startedWith: List<String>? = null
  }

  override suspend fun start(args: List<String>) {
    startedWith = args
  }
}
