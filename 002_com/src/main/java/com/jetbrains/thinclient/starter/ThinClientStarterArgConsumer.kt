package com.jetbrains.thinclient.starter

import com.intellij.openapi.extensions.ExtensionPointName
import kotlinx.coroutines.CoroutineScope

/** Takes the thin client's command-line argument that starts with its [argName]. */
interface ThinClientStarterArgConsumer {
  val argName: String

  fun consume(value: String, cs: CoroutineScope?)

  companion object {
    val EP: ExtensionPointName<ThinClientStarterArgConsumer> = ExtensionPointName("com.intellij.thinClientStarterArgConsumer")
  }
}
