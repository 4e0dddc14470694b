package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** The outcome of asking for a forwarded port: the port, or why it was refused. */
sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult() {
    override fun toString(): String = message
  }

  class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) :
    Error("Port $portNumber is out of the valid range $validRange")

  class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")

  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would forward it back to itself")
}

/** Thrown when a port is asked for that [alreadyForwardedPort] already forwards. */
class PortAlreadyForwardedException(message: String, val alreadyForwardedPort: ForwardedPort) : IllegalStateException(message)
