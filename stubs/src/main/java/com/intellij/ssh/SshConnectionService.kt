// Stand-in for the IDE platform's SSH service: its connector to the user's own SSH agent (the one SSH_AUTH_SOCK names),
// with a description of it, or null when there is no agent.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import java.util.function.Supplier

open class SshConnectionService {
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    if (!SSHAgentConnector.isConnectorAvailable()) null
    else Pair(SSHAgentConnector(JNAUSocketFactory()), "ssh-agent at " + System.getenv("SSH_AUTH_SOCK"))
  }

  companion object {
    @JvmStatic fun getInstance(): SshConnectionService =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(SshConnectionService::class.java)
  }
}
