// Stand-in for the IDE platform's component manager: hands out services.
package com.intellij.openapi.components

interface ComponentManagerEx {
  fun <T : Any> getService(serviceClass: Class<T>): T

  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T = getService(serviceClass)
}

inline fun <reified T : Any> service(): T =
  com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> ComponentManagerEx.service(): T = getService(T::class.java)
