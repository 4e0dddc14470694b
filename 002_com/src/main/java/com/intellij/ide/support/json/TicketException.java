package com.intellij.ide.support.json;

/** A ticket the licence server could not prolong: its message. */
public class TicketException extends Exception {
  public TicketException(String message) {
    super(message);
  }
}
