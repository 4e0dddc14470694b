package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** The rules the port rows' validators rest on: which ports already take a backend or a client port number. */
class ForwardedPortsFilterTest {
  private val global = globalPort(8080, 9000)
  private val direct = directPort(8081, 8080)
  private val reversedOnBackend = reversedPort(7000, 8080)
  private val reversedFromClient = reversedPort(8080, 7001)
  private val exposed = exposedPort(8080, "https://example.invalid/8080")
  private val ports = listOf(global, direct, reversedOnBackend, reversedFromClient, exposed)

  @Test
  fun `backend port is taken by direct targets and reversed counterparts, client port the other way round`() = with(ForwardedPortsFilter) {
    assertEquals(listOf(global, reversedOnBackend), ports.filterBackendForwardedPorts(8080))
    assertEquals(listOf(direct, reversedFromClient), ports.filterFrontendForwardedPorts(8080))
    assertEquals(emptyList<Any>(), ports.filterBackendForwardedPorts(9000))
    assertEquals(listOf(global), ports.filterFrontendForwardedPorts(9000))
  }

  @Test
  fun `direction splits tcp ports and leaves exposed urls out`() = with(ForwardedPortsFilter) {
    assertEquals(listOf(global, direct), ports.filterPortsByDirection(PortDirectionType.DIRECT))
    assertEquals(listOf(reversedOnBackend, reversedFromClient), ports.filterPortsByDirection(PortDirectionType.REVERSED))
    assertEquals(listOf(direct), ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, 8080))
    assertEquals(listOf(reversedFromClient), ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, 8080))
  }

  @Test
  fun `only global ports are hidden from a user's tab`() {
    assertEquals(listOf(global), ports.filter { ForwardedPortUtil.isNonUserTcpPort(it) })
  }
}
