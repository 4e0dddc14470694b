// Stand-in for the IDE platform's suspending service look-up: the service as getService gives it.
package com.intellij.openapi.components

suspend inline fun <reified T : Any> ComponentManagerEx.serviceAsync(): T = getService(T::class.java)
