package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

class TestPort(override val targetPortNumber: Int, override val counterpartPortNumber: Int?,
               override val configuration: PortConfiguration) : ForwardedPort {
  override val presentation = PortPresentation()
  override fun toString() = "$targetPortNumber/$counterpartPortNumber"
}

fun globalPort(target: Int, counterpart: Int?) = TestPort(target, counterpart, PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, perClient = false))
fun directPort(target: Int, counterpart: Int?) = TestPort(target, counterpart, PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, perClient = true))
fun reversedPort(target: Int, counterpart: Int?) = TestPort(target, counterpart, PortConfiguration.TcpForwarding(PortDirectionType.REVERSED, perClient = true))
fun exposedPort(target: Int, url: String) = TestPort(target, null, PortConfiguration.UrlExposure(url))

/** The first frame of the project's code in [e]'s stack: the call that hit the empty string table. */
fun stoppingCall(e: Throwable): String =
  e.stackTrace.first { it.className.startsWith("com.jetbrains.") }.let { "${it.className}.${it.methodName}" }
