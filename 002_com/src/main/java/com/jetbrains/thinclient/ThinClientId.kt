package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import java.util.UUID

/** This client's id towards the host, one for the run, and the id its application session's protocol goes by. */
object ThinClientId {
  val instance: ClientId = ClientId("ThinClient-" + UUID.randomUUID())
  const val fakeProtocolId: String = "ThinClient"
}
