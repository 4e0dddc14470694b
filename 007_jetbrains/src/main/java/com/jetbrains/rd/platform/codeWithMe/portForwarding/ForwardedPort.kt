package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * A port carried between the backend and a client. The target port is the one being forwarded
 * (backend side for a direct port, client side for a reversed one); the counterpart is the port opened
 * on the other side, or null while none is assigned.
 */
interface ForwardedPort {
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val configuration: PortConfiguration
  val presentation: PortPresentation
}
