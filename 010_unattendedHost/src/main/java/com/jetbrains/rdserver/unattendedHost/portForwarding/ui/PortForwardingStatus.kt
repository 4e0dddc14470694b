package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import javax.swing.Icon

/** Where a row of the port-forwarding tab stands: forwarded, waiting for its socket, or failed. */
sealed class PortForwardingStatus {
  object Success : PortForwardingStatus()

  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon get() = AllIcons.General.Information

    fun getMessage(forwardedPort: ForwardedPort?): String =
      if (forwardedPort == null) "The port is not forwarded yet"
      else "Waiting for port ${forwardedPort.targetPortNumber} to be forwarded"
  }

  class Error(val reason: String?) : PortForwardingStatus()
}
