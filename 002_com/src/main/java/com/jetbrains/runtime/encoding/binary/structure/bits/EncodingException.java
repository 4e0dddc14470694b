package com.jetbrains.runtime.encoding.binary.structure.bits;

/** A bit string could not be encoded. */
public class EncodingException extends IllegalStateException {
  EncodingException(long key, String message, Throwable cause) {
    super(message, cause);
  }
}
