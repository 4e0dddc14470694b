package com.jetbrains.security.xml.impl.crypto.digest.session;

import com.jetbrains.security.xml.impl.crypto.digest.engine.CipherEngine;

/** A block run of a CipherEngine that ProtocolFactory.verifyTag opens. */
public class CryptoSession {
  private final CipherEngine engine;

  public CryptoSession(CipherEngine engine, long key) {
    this.engine = engine;
  }
}
