// Stand-in for the IDE platform's per-project client session: the project and the client (host or guest) it serves.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

enum class ClientKind { CONTROLLER, GUEST, ALL, REMOTE }

open class ClientProjectSession(val project: Project, val clientId: ClientId, val kind: ClientKind = ClientKind.GUEST) {
  val isController: Boolean get() = kind == ClientKind.CONTROLLER

  private val services = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

  /**
   * The client's own instance of a project service (per-client services of plugin.xml), made on first use with this
   * session handed to a constructor that takes one (and a coroutine scope, where it takes one too); null where the service has no implementation.
   */
  fun <T : Any> getService(serviceClass: Class<T>): T? {
    val implementation = com.intellij.openapi.application.ApplicationManager.getApplication()
                           .projectServiceImplementations[serviceClass.name] ?: return null
    return serviceClass.cast(services.computeIfAbsent(serviceClass) { newClientService(implementation, serviceClass.classLoader, this) })
  }

  /** The application-level session of the same client. */
  val appSession: ClientAppSession
    get() = ClientSessionsManager.getAppSession(clientId) ?: throw IllegalStateException("No application session for $clientId")
}

/** Makes a client's service [implementation] with [session] handed to a constructor that takes one (and a coroutine scope,
 *  where it takes one too), else with none. */
internal fun newClientService(implementation: String, loader: ClassLoader, session: Any): Any {
  val type = Class.forName(implementation, true, loader)
  val withSession = type.declaredConstructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isInstance(session) }
  // a service may also take a coroutine scope of its own, after the session
  val withScope = type.declaredConstructors.firstOrNull {
    it.parameterCount == 2 && it.parameterTypes[0].isInstance(session) && it.parameterTypes[1] == kotlinx.coroutines.CoroutineScope::class.java
  }
  return if (withSession != null) withSession.also { it.isAccessible = true }.newInstance(session)
  else if (withScope != null) withScope.also { it.isAccessible = true }
    .newInstance(session, kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()))
  else type.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
}
