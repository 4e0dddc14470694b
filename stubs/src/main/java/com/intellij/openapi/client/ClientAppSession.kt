// Stand-in for the IDE platform's application-level client session: knows whether it is the controller and holds its services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

interface ClientAppSession {
  val isController: Boolean

  fun <T : Any> getService(serviceClass: Class<T>): T?

  /** The client this session serves. */
  val clientId: ClientId get() = ClientId.localId

  /** Whether the session serves a guest (neither the local client nor the controller). */
  val isGuest: Boolean get() = false
}
