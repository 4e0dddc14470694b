// Stand-in for the IDE platform's application-level client session: knows whether it is the controller and holds its services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

interface ClientAppSession {
  val isController: Boolean

  /**
   * The client's own instance of an application service (per-client services of plugin.xml), made on first use with this
   * session handed to a constructor that takes one; null where the service has no implementation.
   */
  fun <T : Any> getService(serviceClass: Class<T>): T? {
    val implementation = com.intellij.openapi.application.ApplicationManager.getApplication()
                           .serviceImplementations[serviceClass.name] ?: return null
    val services = synchronized(clientServices) { clientServices.getOrPut(this) { java.util.concurrent.ConcurrentHashMap() } }
    return serviceClass.cast(services.computeIfAbsent(serviceClass) { newClientService(implementation, serviceClass.classLoader, this) })
  }

  /** The client this session serves. */
  val clientId: ClientId get() = ClientId.localId

  /** Whether the session serves a guest (neither the local client nor the controller). */
  val isGuest: Boolean get() = false

  /** Whether the session serves a client on another machine (any but the local client). */
  val isRemote: Boolean get() = clientId != ClientId.localId

  /** Whether the session is the local owner's, the host's own. */
  val isOwner: Boolean get() = clientId == ClientId.localId

  /** The client's name, as shown to the host. */
  val name: String get() = clientId.value

  /** The client's sessions in the open projects. */
  val projectSessions: List<ClientProjectSession>
    get() = com.intellij.openapi.project.ProjectManager.getInstance().openProjects.mapNotNull { ClientSessionsManager.getProjectSession(it, clientId) }

  /** Whether the client has gone. */
  val isDisposed: Boolean get() = false
}

/** Each session's own services, by the session. */
private val clientServices = java.util.WeakHashMap<ClientAppSession, MutableMap<Class<*>, Any>>()
