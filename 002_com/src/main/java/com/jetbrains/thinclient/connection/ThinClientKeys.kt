package com.jetbrains.thinclient.connection

import com.intellij.openapi.util.Key
import com.jetbrains.rd.platform.codeWithMe.i.b

/** Keys of the thin client's data kept on the application. */
object ThinClientKeys {
  private val connectionInfo = Key.create<b>("thinClient.connectionInfo")

  /** The settings of the connection to the host. */
  fun connectionInfoKey(): Key<b> = connectionInfo
}
