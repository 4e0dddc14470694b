package com.intellij.ide.support.json;

/** An error the licence client reports: its message and its cause. */
public class ErrorInfo extends Exception {
  private final String message;
  private final Throwable cause;

  public ErrorInfo(String message, Throwable cause) {
    this.message = message;
    this.cause = cause;
  }

  public String getMessage() {
    return message;
  }

  public Throwable getCause() {
    return cause;
  }
}
