package com.jetbrains.rdserver.ports

/** Which port a host listens on. */
sealed interface PortSpec

/** A fixed port; 0 lets the system pick a free one. */
data class PortNumber(val number: Int) : PortSpec {
  init {
    require(number in 0..65535) { "Port out of range: $number" }
  }
}

/** The first free port from this one up; 0 lets the system pick one. */
data class AutoPort(val port: Int) : PortSpec

object DefaultPorts {
  val UNATTENDED_HOST: PortSpec = PortNumber(0)

  /** Where the connection listener listens unless told otherwise. */
  val port: PortSpec = AutoPort(0)
}
