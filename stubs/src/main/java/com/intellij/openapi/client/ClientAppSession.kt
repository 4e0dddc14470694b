// Stand-in for the IDE platform's application-level client session: knows whether it is the controller and holds its services.
package com.intellij.openapi.client

interface ClientAppSession {
  val isController: Boolean

  fun <T : Any> getService(serviceClass: Class<T>): T?
}
