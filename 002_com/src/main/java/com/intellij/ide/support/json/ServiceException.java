package com.intellij.ide.support.json;

/** A licence-server service that failed: its message. */
public class ServiceException extends Exception {
  public ServiceException(String message) {
    super(message);
  }
}
