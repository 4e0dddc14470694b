// Stand-in for the IDE platform's projects: a project is a named holder of the project services that plugin.xml
// registers (created on first use, with the project handed to a constructor that takes one); the project manager has
// the default project.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import java.util.concurrent.ConcurrentHashMap

open class Project(val name: String) : ComponentManagerEx {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val extensions = ConcurrentHashMap<String, List<Any>>()

  /** The project's base folder; null for a project that has none (the default project). */
  var basePath: String? = null

  /** The project-level extensions that plugin.xml registers at the point (e.g. projectConfigurable, projectViewPane), made
   *  for this project. */
  fun getExtensions(point: String): List<Any> = extensions.computeIfAbsent(point) {
    ApplicationManager.getApplication().projectExtensionImplementations[point].orEmpty().map { implementation ->
      val type = Class.forName(implementation, true, Project::class.java.classLoader)
      val withProject = type.declaredConstructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isInstance(this) }
      // or one of the project's services (e.g. a project view pane its binding), as the IDE hands it in
      val withService = type.declaredConstructors.firstOrNull {
        it.parameterCount == 1 && it.parameterTypes[0].name in ApplicationManager.getApplication().projectServiceImplementations
      }
      if (withProject != null) withProject.also { it.isAccessible = true }.newInstance(this)
      else if (withService != null) withService.also { it.isAccessible = true }.newInstance(getService(withService.parameterTypes[0]))
      else type.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
    }
  }

  /** The project's message bus. */
  val messageBus: com.intellij.util.messages.MessageBus by lazy { com.intellij.util.messages.MessageBus() }

  /** Set once the project is closed. */
  @Volatile var isDisposed: Boolean = false

  override fun <T : Any> getService(serviceClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return services.computeIfAbsent(serviceClass) {
      val implementation = ApplicationManager.getApplication().projectServiceImplementations[serviceClass.name] ?: serviceClass.name
      val type = Class.forName(implementation, true, serviceClass.classLoader)
      val withProject = type.declaredConstructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isInstance(this) }
      // a service may also take a coroutine scope of its own, after the project
      val withScope = type.declaredConstructors.firstOrNull {
        it.parameterCount == 2 && it.parameterTypes[0].isInstance(this) && it.parameterTypes[1] == kotlinx.coroutines.CoroutineScope::class.java
      }
      if (withProject != null) withProject.also { it.isAccessible = true }.newInstance(this)
      else if (withScope != null) withScope.also { it.isAccessible = true }
        .newInstance(this, kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()))
      else type.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
    } as T
  }
}

open class ProjectManager {
  val defaultProject: Project = Project("Default")
  private val opened = java.util.concurrent.CopyOnWriteArrayList<Project>()

  val openProjects: Array<Project> get() = opened.toTypedArray()

  fun openProject(project: Project) { opened.add(project) }

  companion object {
    @JvmStatic fun getInstance(): ProjectManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
