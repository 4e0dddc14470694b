package com.intellij.ide.support.json;

/** A value a licence session could not take: its message and cause. */
public class SessionException extends ErrorInfo {
  public SessionException(String message, Throwable cause) {
    super(message, cause);
  }
}
