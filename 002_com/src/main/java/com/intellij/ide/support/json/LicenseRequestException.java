package com.intellij.ide.support.json;

/** A licence request that the licence client could not make: its message. */
public class LicenseRequestException extends Exception {
  public LicenseRequestException(String message) {
    super(message);
  }
}
