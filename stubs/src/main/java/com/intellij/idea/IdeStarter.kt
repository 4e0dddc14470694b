// Stand-in for the IDE's own starter (opens the IDE frame): it records the arguments it was started with, then opens
// the project that the command line asks for (the frame itself is not drawn).
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

open class IdeStarter : ModernApplicationStarter() {
  companion object {
    @Volatile var startedWith: List<String>? = null
  }

  override suspend fun start(args: List<String>) {
    startedWith = args
    coroutineScope { openProjectIfNeeded(args, ApplicationManager.getApplication(), this, AppLifecycleListener.publisher()) }
  }

  open suspend fun openProjectIfNeeded(args: List<String>, app: Application, cs: CoroutineScope, publisher: AppLifecycleListener) {
    publisher.appFrameCreated(args)
  }
}
