package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** Whether the server socket of a forwarded port has been opened, and on which port. */
sealed class ServerSocketPortState {
  object NotAssigned : ServerSocketPortState()
  class Assigned(val port: Int) : ServerSocketPortState()
  class FailedToAssign(val reason: String?) : ServerSocketPortState()
}
