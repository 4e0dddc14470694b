package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine

/** The patch engine of the session's client (a service of the session): what is sent to the client goes through it. */
val ClientAppSession.engine: PatchEngine
  get() = getService(PatchEngine::class.java) ?: throw IllegalStateException("No patch engine for $clientId")
