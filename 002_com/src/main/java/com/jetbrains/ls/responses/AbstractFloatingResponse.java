package com.jetbrains.ls.responses;

/** A licence-server response: its code and message. */
public abstract class AbstractFloatingResponse {
  private ResponseCode responseCode;
  private String message;

  public String getMessage() {
    return message;
  }

  public ResponseCode getResponseCode() {
    return responseCode;
  }
}
