package com.jetbrains.security.xml.impl.crypto.digest.params;

/** A key that checks signatures. */
public class VerifierKey {
  private final boolean privateKey;

  public VerifierKey(boolean privateKey) {
    this.privateKey = privateKey;
  }
}
