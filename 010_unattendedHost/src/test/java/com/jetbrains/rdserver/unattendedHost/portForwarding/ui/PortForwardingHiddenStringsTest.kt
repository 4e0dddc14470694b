package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Each class of the port-forwarding tab unpacks an empty hidden-string blob when it is first loaded, and stops there. */
class PortForwardingHiddenStringsTest {
  @Test
  fun `tab state stops at its string table before sorting any port`() {
    val e = assertThrows<ExceptionInInitializerError> { PortForwardingTabState() }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, e.cause)
    assertEquals("com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState\$Companion.unpackBlob", stoppingCall(e.cause!!))
  }

  @Test
  fun `updater stops at its string table when it is created`() {
    // `new PortForwardingTabStateUpdater` loads the class before the arguments are built.
    val e = assertThrows<ExceptionInInitializerError> { PortForwardingTabStateUpdater(Lifetime.Eternal, PortForwardingTabState()) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, e.cause)
    assertEquals("com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabStateUpdater\$Companion.decodeStrings", stoppingCall(e.cause!!))
  }

  @Test
  fun `port row is chosen by the factory and stops at the row's string table`() {
    val e = assertThrows<ExceptionInInitializerError> {
      ForwardPortUiDataFactory.createUiDataFromForwardedPort(Lifetime.Eternal, directPort(8080, null))
    }
    assertEquals("com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory.createUiDataFromForwardedPort", stoppingCall(e))
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, e.cause)
    assertEquals("com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData\$Companion.unpackChunks", stoppingCall(e.cause!!))
  }
}
