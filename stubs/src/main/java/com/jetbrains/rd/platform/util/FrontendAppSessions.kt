// Stand-in for the rd platform's lookup of the client's frontend session for an action's data context.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.client.getFrontendSessions

/** The client's session to its backend; null while there is none. */
fun getFrontendAppSession(context: DataContext): ClientAppSession? = getFrontendSessions(ApplicationManager.getApplication()).firstOrNull()
