package com.intellij.ide.support.json;

/** A licence-server answer that ends the ticket request: its message. */
public class LicenseAccepted extends LicenseException {
  public LicenseAccepted(String message) {
    super(message);
  }
}
