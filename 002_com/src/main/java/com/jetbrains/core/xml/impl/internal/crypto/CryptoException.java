package com.jetbrains.core.xml.impl.internal.crypto;

/** A failure of the number codec. */
public class CryptoException extends RuntimeException {
  public CryptoException(String message) {
    super(message);
  }
}
