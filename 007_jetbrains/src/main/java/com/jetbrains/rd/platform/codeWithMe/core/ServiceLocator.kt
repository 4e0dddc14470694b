package com.jetbrains.rd.platform.codeWithMe.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The application-wide coroutine scope that connection work runs in. */
class ServiceLocator private constructor() {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  companion object {
    private val instance = ServiceLocator()
    val context: CoroutineContext = Dispatchers.IO
    fun getInstance(): ServiceLocator = instance
  }
}
