// Stand-in for the thin-client framework's client sessions: a frontend session is joined to its backend by a protocol
// and holds its own services (made on first use).
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.IProtocol
import java.util.concurrent.ConcurrentHashMap

open class FrontendAppSession(val backendProtocol: IProtocol) : ClientAppSession {
  private val services = ConcurrentHashMap<Class<*>, Any>()

  override val isController: Boolean get() = false

  override fun <T : Any> getService(serviceClass: Class<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return services.computeIfAbsent(serviceClass) { serviceClass.getDeclaredConstructor().also { it.isAccessible = true }.newInstance() } as T
  }

  /** Registers the session's components: its services are made on first use, so there is nothing to make ahead. */
  fun registerComponents() {}

  /** Loads the services to have ready before the first call: the same, none are made ahead. */
  fun preloadServices(scope: kotlinx.coroutines.CoroutineScope) {}
}

/** The sessions of this client to its backends. */
fun getFrontendSessions(application: Application): List<ClientAppSession> =
  application.getService(ClientSessionsManager::class.java).getSessions().filterIsInstance<FrontendAppSession>()

fun ClientAppSession.getProtocol(): IProtocol = (this as FrontendAppSession).backendProtocol
