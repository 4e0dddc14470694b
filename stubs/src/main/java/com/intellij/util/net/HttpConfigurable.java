// Stand-in for the IDE platform's HTTP proxy settings: asks for the proxy as host:port over the given component and keeps
// it in the JVM's proxy properties (http.proxyHost, http.proxyPort); an empty answer removes the proxy.
package com.intellij.util.net;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public final class HttpConfigurable {
  private HttpConfigurable() {
  }

  /** Returns whether the settings were changed. */
  public static boolean editConfigurable(JComponent parent) {
    String current = System.getProperty("http.proxyHost", "");
    if (!current.isEmpty()) current += ":" + System.getProperty("http.proxyPort", "80");
    String answer = JOptionPane.showInputDialog(parent, "HTTP proxy (host:port)", current);
    if (answer == null || answer.trim().equals(current)) return false;
    String proxy = answer.trim();
    if (proxy.isEmpty()) {
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
      return true;
    }
    int colon = proxy.lastIndexOf(':');
    System.setProperty("http.proxyHost", colon < 0 ? proxy : proxy.substring(0, colon));
    System.setProperty("http.proxyPort", colon < 0 ? "80" : proxy.substring(colon + 1));
    return true;
  }
}
