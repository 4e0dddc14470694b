package com.jetbrains.thinclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime

/** The protocol extensions' listeners of an application session, named [name], alive while [lifetime] lives. */
class ThinClientProtocolExtListenerManager(
  val lifetime: Lifetime,
  val session: ClientAppSession,
  val protocol: IProtocol,
  val name: String,
) {
  init {
    Logger.getInstance(ThinClientProtocolExtListenerManager::class.java).info("protocol extension listeners of $name set up")
    lifetime.onTermination { Logger.getInstance(ThinClientProtocolExtListenerManager::class.java).info("protocol extension listeners of $name ended") }
  }
}
