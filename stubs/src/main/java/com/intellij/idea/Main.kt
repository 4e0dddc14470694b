// Stand-in for the IDE's launcher: reads every META-INF/plugin.xml on the class path, creates what each registers,
// and runs the application starter that the first argument names, as the IDE's own command line does.
package com.intellij.idea

import com.intellij.ide.ApplicationStarters
import com.intellij.ide.findStarter
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.Extensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.w3c.dom.Element
import javax.swing.SwingUtilities
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.system.exitProcess

object Main {
  @JvmStatic fun main(args: Array<String>) {
    if (args.isEmpty()) {
      System.err.println("usage: <starter> [arguments]; starters: " + loadPlugins().factories.keys)
      exitProcess(2)
    }
    run(args.toList())
  }

  /** Loads the plug-ins once and runs the starter named by args[0]; the starter gets the whole command line. */
  fun run(args: List<String>) {
    loadPlugins()
    val starter = findStarter(args[0]) ?: throw IllegalArgumentException("No starter for " + args[0])
    starter.premain(args)
    if (starter is ModernApplicationStarter) {
      runBlocking { starter.start(args) }
    }
    else if (starter.requiredModality == ApplicationStarter.NOT_IN_EDT) {
      starter.main(args)
    }
    else {
      SwingUtilities.invokeAndWait { starter.main(args) }
    }
  }

  @Synchronized fun loadPlugins(): ApplicationStarters {
    if (Extensions.pluginIds.isNotEmpty()) return ApplicationStarters
    val loader = Main::class.java.classLoader
    for (url in loader.getResources("META-INF/plugin.xml")) {
      val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
      Extensions.pluginIds.add(root.child("id")?.textContent?.trim() ?: url.toString())
      for (point in root.children("extensions").flatMap { it.children(null) }) register(point, loader)
      for (action in root.children("actions").flatMap { it.children("action") }) {
        ActionManager.getInstance().actions[action.getAttribute("id")] = create(action.getAttribute("class"), loader) as AnAction
      }
      for (listener in root.children("applicationListeners").flatMap { it.children("listener") }) {
        // As the IDE does, a listener is made when its topic is first published to; one may take a coroutine scope.
        Extensions.addLazy(listener.getAttribute("topic")) { createWithScope(listener.getAttribute("class"), loader) }
      }
    }
    com.intellij.diagnostic.LoadingState.APP_READY.complete()
    return ApplicationStarters
  }

  private fun register(point: Element, loader: ClassLoader) {
    val name = point.tagName
    if (name == "applicationService" || name == "projectService") {
      val implementation = point.getAttribute("serviceImplementation")
      val key = point.getAttribute("serviceInterface").ifEmpty { implementation }
      val application = ApplicationManager.getApplication()
      (if (name == "projectService") application.projectServiceImplementations else application.serviceImplementations)[key] = implementation
      return
    }
    val className = listOf("implementation", "instance", "implementationClass", "factoryClass")
      .map { point.getAttribute(it) }.firstOrNull { it.isNotEmpty() } ?: return
    if (name == "appStarter") {
      ApplicationStarters.factories[point.getAttribute("id")] = { create(className, loader) as ApplicationStarter }
      return
    }
    if (name == "projectConfigurable" || name == "projectViewPane") {
      ApplicationManager.getApplication().projectExtensionImplementations.getOrPut(name) { ArrayList() }.add(className)
      return
    }
    // as the IDE does, an extension that can't be created is logged and left out, and the others still load
    try {
      val instance = create(className, loader)
      Extensions.add(name, instance)
      // an extension with an id (e.g. a tool window's factory) is also kept under "tag#id"
      point.getAttribute("id").ifEmpty { null }?.let { Extensions.add("$name#$it", instance) }
    }
    catch (e: LinkageError) { Logger.getInstance(Main::class.java).error("can't create the $name extension $className", e) }
  }

  private fun create(className: String, loader: ClassLoader): Any =
    Class.forName(className, true, loader).getDeclaredConstructor().also { it.isAccessible = true }.newInstance()

  private fun createWithScope(className: String, loader: ClassLoader): Any {
    val type = Class.forName(className, true, loader)
    val withScope = type.declaredConstructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(CoroutineScope::class.java)) }
      ?: return create(className, loader)
    return withScope.also { it.isAccessible = true }.newInstance(CoroutineScope(SupervisorJob()))
  }

  private fun Element.children(tag: String?): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>().filter { tag == null || it.tagName == tag }

  private fun Element.child(tag: String): Element? = children(tag).firstOrNull()
}
