package com.jetbrains.client.xml;

/** A licence-server request that could not be sent or whose answer could not be received. */
public class TransportException extends Exception {
  public TransportException(String message) {
    super(message);
  }
}
