// Stand-in for the IDE platform's frontend kind: the application keeps which kind of frontend it is under a key.
package com.intellij.frontend

import com.intellij.openapi.util.Key

object FrontendApplicationInfo {
  val frontendTypeDataKey: Key<FrontendType> = Key.create("frontendType")
}

sealed interface FrontendType {
  /** A frontend joined to a remote backend; [hostFeatureEnabled] tells whether the host offers its extra feature. */
  data class RemoteDev(val hostFeatureEnabled: Boolean) : FrontendType
}
