// Stand-in for the thin-client framework's newer action-update path; off unless set, and then each call goes the
// platform's own way (`original`, the interceptor's defaults).
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.ActionUpdaterInterceptor

class FrontendActionUpdateInterceptor : ActionUpdaterInterceptor {
  companion object {
    @JvmStatic var isNewActionUpdateEnabled: Boolean = false
  }
}
