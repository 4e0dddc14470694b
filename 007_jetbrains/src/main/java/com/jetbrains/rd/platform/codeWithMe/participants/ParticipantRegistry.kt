package com.jetbrains.rd.platform.codeWithMe.participants

import com.intellij.codeWithMe.ClientId

/** The session's participants: the clients other than the local one, each named by its client id. */
class ParticipantRegistry private constructor() {
  /** The participant on whose behalf the current thread works, or null for the local client. */
  fun getParticipantIdOrNull(): String? = ClientId.current.takeUnless { it == ClientId.localId }?.value

  companion object {
    private val instance = ParticipantRegistry()

    @JvmStatic fun current(): ParticipantRegistry = instance
  }
}
