// Stand-in for the IDE platform's message bus: listeners subscribe to a topic through a connection, which ends with its
// disposable, and the topic's publisher calls each of them and each application listener plugin.xml registers for it.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.Disposer
import com.intellij.openapi.extensions.Extensions
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>)

class MessageBus {
  private val subscribers = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun connect(): MessageBusConnection = MessageBusConnection(this)

  /** A connection that lasts as long as the bus. */
  fun simpleConnect(): MessageBusConnection = MessageBusConnection(this)

  fun connect(parentDisposable: Disposable): MessageBusConnection = MessageBusConnection(this).also { Disposer.register(parentDisposable, it) }

  internal fun add(topic: Topic<*>, handler: Any) = subscribers.add(topic to handler)

  internal fun remove(handler: Any) = subscribers.removeIf { it.second === handler }

  /** A listener of the topic's type that passes each call on to every subscriber of the topic. */
  fun <L : Any> syncPublisher(topic: Topic<L>): L {
    val handler = InvocationHandler { proxy, method, args ->
      if (method.declaringClass == Any::class.java) return@InvocationHandler when (method.name) {
        "equals" -> proxy === args[0]
        "hashCode" -> System.identityHashCode(proxy)
        else -> topic.displayName
      }
      val listeners = subscribers.filter { it.first === topic }.map { it.second } +
                      Extensions.instances(topic.listenerClass.name).filter { topic.listenerClass.isInstance(it) }
      listeners.forEach { method.invoke(it, *(args ?: emptyArray())) }
      null
    }
    return topic.listenerClass.cast(Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass), handler))
  }
}

class MessageBusConnection internal constructor(private val bus: MessageBus) : Disposable {
  private val handlers = ArrayList<Any>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    handlers.add(handler)
    bus.add(topic, handler)
  }

  override fun dispose() = handlers.forEach { bus.remove(it) }
}
