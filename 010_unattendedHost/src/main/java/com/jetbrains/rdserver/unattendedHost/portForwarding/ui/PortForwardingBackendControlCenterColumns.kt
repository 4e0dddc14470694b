package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

/** The columns of a port row in the backend control center, in display order. */
enum class PortForwardingBackendControlCenterColumns {
  STATUS,
  NAME,
  TARGET_PORT_PREFIX_TEXT,
  TARGET_PORT_VALUE,
  ARROW_TEXT,
  COUNTERPART_PORT_PREFIX_TEXT,
  COUNTERPART_PORT_VALUE,
}
