package com.intellij.ide.support.json;

/** A licence-server answer that refuses the ticket, or a failure to reach the server: its message and the failure's type. */
public class LicenseError extends LicenseException {
  private final String failureType;

  public LicenseError(String message) {
    this(message, null);
  }

  public LicenseError(String message, String failureType) {
    super(message);
    this.failureType = failureType;
  }
}
