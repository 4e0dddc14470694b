package com.intellij.ide.support.json;

/** A licence that could not be obtained or kept: the base of the licence client's errors. */
public class LicenseException extends ErrorInfo {
  public LicenseException(String message) {
    super(message, null);
  }

  public LicenseException(Config source, Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
