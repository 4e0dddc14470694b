// Stand-in for the IDE platform's application: holds the services that plugin.xml registers and creates each on first use.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManagerEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.awt.GraphicsEnvironment
import java.util.concurrent.ConcurrentHashMap

open class Application : ComponentManagerEx {
  /** Service interface name to implementation class name, as plugin.xml registers them. */
  val serviceImplementations: MutableMap<String, String> = ConcurrentHashMap()
  /** The same for project services, which each project creates for itself. */
  val projectServiceImplementations: MutableMap<String, String> = ConcurrentHashMap()
  /** Project-level extension point (e.g. projectConfigurable) to its implementation class names, made per project. */
  val projectExtensionImplementations: MutableMap<String, MutableList<String>> = ConcurrentHashMap()
  private val services = ConcurrentHashMap<Class<*>, Any>()

  val messageBus: com.intellij.util.messages.MessageBus = com.intellij.util.messages.MessageBus()

  val isHeadlessEnvironment: Boolean get() = GraphicsEnvironment.isHeadless()

  /** Set by [exit]; the launcher ends the program when it is set. */
  @Volatile var exitRequested: Boolean = false
    private set

  override fun <T : Any> getService(serviceClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return services.computeIfAbsent(serviceClass) {
      val implementation = serviceImplementations[serviceClass.name] ?: serviceClass.name
      val type = Class.forName(implementation, true, serviceClass.classLoader)
      // A service that takes a coroutine scope gets one of its own, as the IDE gives it.
      val withScope = type.declaredConstructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(CoroutineScope::class.java)) }
      if (withScope != null) withScope.also { it.isAccessible = true }.newInstance(CoroutineScope(SupervisorJob()))
      else type.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
    } as T
  }

  /** Runs a change of the model: this stand-in takes no lock. */
  fun runWriteAction(action: Runnable) = action.run()

  fun invokeLater(runnable: Runnable) = javax.swing.SwingUtilities.invokeLater(runnable)

  fun invokeLater(runnable: Runnable, state: ModalityState) = invokeLater(runnable)

  /** Runs the runnable on the EDT and waits for it (at once when called on the EDT). */
  fun invokeAndWait(runnable: Runnable) =
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeAndWait(runnable)

  private val userData = ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  /** Keeps [value] under [key]; null takes it away. */
  fun <T> putUserData(key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  /** The launcher's application is done with once exit is requested. */
  val isDisposed: Boolean get() = exitRequested

  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    exitRequested = true
  }
}

object ApplicationManager {
  private val application: Application = com.intellij.openapi.application.impl.ApplicationImpl()

  @JvmStatic fun getApplication(): Application = application
}
