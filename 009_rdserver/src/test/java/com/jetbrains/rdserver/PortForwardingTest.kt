package com.jetbrains.rdserver

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortValidator
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/** A port asked for is validated against the ports already forwarded before the manager takes it. */
class PortForwardingTest {
  private class Port(override val targetPortNumber: Int, override val counterpartPortNumber: Int?,
                     override val configuration: PortConfiguration) : ForwardedPort {
    override val presentation = PortPresentation()
  }

  private fun direct(target: Int, counterpart: Int?) = Port(target, counterpart, PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, perClient = true))
  private fun reversed(target: Int, counterpart: Int?) = Port(target, counterpart, PortConfiguration.TcpForwarding(PortDirectionType.REVERSED, perClient = true))

  @Test
  fun `a port out of range, already taken or forwarded back to itself is refused, a free one passes`() {
    val taken = listOf(direct(8080, 9090), reversed(9090, 8080))
    assertInstanceOf(PortForwardingResult.PortOutOfValidRange::class.java, ForwardedPortValidator.validatePort(taken, direct(70000, null)))
    assertInstanceOf(PortForwardingResult.PortOutOfValidRange::class.java, ForwardedPortValidator.validatePort(taken, reversed(0, null)))
    assertEquals(8080, (ForwardedPortValidator.validatePort(taken, direct(8080, null)) as PortForwardingResult.PortAlreadyForwarded).portNumber)
    assertInstanceOf(PortForwardingResult.PortAlreadyForwarded::class.java, ForwardedPortValidator.validatePort(taken, reversed(9090, null)))
    assertNull(ForwardedPortValidator.validatePort(taken, direct(8081, null)))
    assertNull(ForwardedPortValidator.validatePort(taken, Port(8080, null, PortConfiguration.UrlExposure("http://127.0.0.1:8080"))))
  }
}
