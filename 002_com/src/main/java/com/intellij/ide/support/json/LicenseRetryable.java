package com.intellij.ide.support.json;

/** A licence-server failure that may pass on a later try: its message, if any. */
public class LicenseRetryable extends LicenseException {
  public LicenseRetryable() {
    super(null);
  }

  public LicenseRetryable(String message) {
    super(message);
  }
}
