package com.jetbrains.rd.platform.codeWithMe.portForwarding;

import com.intellij.openapi.client.ClientAppSession;
import java.util.List;

/** The ports forwarded for one client session; each session holds its own manager as a service. */
public interface PerClientPortForwardingManager {
  List<ForwardedPort> getPorts();

  static PerClientPortForwardingManager getInstance(ClientAppSession session) {
    PerClientPortForwardingManager manager = session.getService(PerClientPortForwardingManager.class);
    if (manager == null) throw new IllegalStateException("No port forwarding manager in the session " + session);
    return manager;
  }
}
