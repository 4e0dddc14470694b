// Stand-in for the thin-client framework's session listener: told on the application's message bus when the client's
// application session to the host is set up, for as long as that session lives.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}

  companion object {
    @JvmField val TOPIC: Topic<ClientSessionListener> = Topic("client session", ClientSessionListener::class.java)
  }
}
