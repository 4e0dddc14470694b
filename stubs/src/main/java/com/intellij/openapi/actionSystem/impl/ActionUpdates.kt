// Stand-in for the IDE platform's action-update session and the presentations it makes, handed through an update.
package com.intellij.openapi.actionSystem.impl

open class PresentationFactory

interface SuspendingUpdateSession {
  /** Hands [visitor] each value the session has cached: an action, what was cached (its presentation or its children), the value. */
  fun visitCaches(visitor: (com.intellij.openapi.actionSystem.AnAction, String, Any) -> Unit) {}

  /** The action's presentation, updated in this session. */
  suspend fun presentation(action: com.intellij.openapi.actionSystem.AnAction): com.intellij.openapi.actionSystem.Presentation =
    com.intellij.openapi.actionSystem.Presentation()
}
