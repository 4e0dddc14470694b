package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.blockingContext
import kotlinx.coroutines.CoroutineScope

internal class UnattendedRegisterBackendLocationStarterStart2 {

  suspend operator fun invoke(scope: CoroutineScope) {
    // The application is only exited when the handler yields a key
    if (UnattendedHostRemoteControlHandler.flowKey() == null) return
    blockingContext {
      ApplicationManager.getApplication().exit(false, true, false)
    }
  }
}
