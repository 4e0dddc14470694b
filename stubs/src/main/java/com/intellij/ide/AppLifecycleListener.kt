// Stand-in for the IDE platform's application life-cycle topic: the listeners that plugin.xml registers for it.
package com.intellij.ide

import com.intellij.openapi.extensions.Extensions
import com.intellij.util.messages.Topic

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}

  fun appWillBeClosed(isRestart: Boolean) {}

  companion object {
    @JvmField val TOPIC: Topic<AppLifecycleListener> = Topic("AppLifecycleListener", AppLifecycleListener::class.java)

    /** Hands each event to the application listeners registered on this topic. */
    fun publisher(): AppLifecycleListener = object : AppLifecycleListener {
      override fun appFrameCreated(commandLineArgs: List<String>) =
        Extensions.instances(AppLifecycleListener::class.java.name).forEach { (it as AppLifecycleListener).appFrameCreated(commandLineArgs) }
    }
  }
}
