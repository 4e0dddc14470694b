package com.jetbrains.thinclient

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.client.getFrontendSessions

/** This client's session to its backend, or null before it has connected. */
val frontendAppSessionOrNull: ClientAppSession?
  get() = getFrontendSessions(ApplicationManager.getApplication()).firstOrNull()

val frontendAppSession: ClientAppSession
  get() = frontendAppSessionOrNull ?: throw IllegalStateException("The client is not connected to a backend")
