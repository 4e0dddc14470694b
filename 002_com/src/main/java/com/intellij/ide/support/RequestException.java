package com.intellij.ide.support;

/** A licence request that failed: a title and message for the user. */
public class RequestException extends Exception {
  private final String title;

  public RequestException(String title, String message, long key) {
    super(message);
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
