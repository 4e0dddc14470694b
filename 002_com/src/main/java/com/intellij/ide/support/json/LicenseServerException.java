package com.intellij.ide.support.json;

/** A licence server that failed to answer a licence request: its message. */
public class LicenseServerException extends Exception {
  public LicenseServerException(String message) {
    super(message);
  }
}
