package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap

/**
 * Marks the UI interactions a client started: while an action runs under a token, the token is known to be in progress,
 * so the UI it opens can be told apart from the UI the host opens on its own.
 */
class BackendFeelLuckyUiHelper {
  private val markers: MutableSet<Any> = ConcurrentHashMap.newKeySet()

  fun isMarked(token: Any): Boolean = token in markers

  fun <T> executeWithUiInteractionMarker(token: Any, action: () -> T): T {
    markers += token
    try {
      return action()
    }
    finally {
      markers -= token
    }
  }

  /** Runs [action] with the platform's own component popups allowed (marked as a client's interaction). */
  fun <T> allowComponentPopup(action: () -> T): T = executeWithUiInteractionMarker(COMPONENT_POPUP, action)

  companion object {
    private val COMPONENT_POPUP = Any()


    @JvmStatic fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper =
      session.getService(BackendFeelLuckyUiHelper::class.java) ?: throw IllegalStateException("No UI marker service in $session")
  }
}
