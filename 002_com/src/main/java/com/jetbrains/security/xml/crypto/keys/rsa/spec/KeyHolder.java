package com.jetbrains.security.xml.crypto.keys.rsa.spec;

import com.jetbrains.security.xml.impl.crypto.digest.params.VerifierKey;

import java.math.BigInteger;

/** An RSA key: modulus and exponent. */
public class KeyHolder extends VerifierKey {
  private final BigInteger modulus;
  private final BigInteger exponent;

  public KeyHolder(boolean privateKey, long key, BigInteger modulus, BigInteger exponent) {
    super(privateKey);
    this.modulus = modulus;
    this.exponent = exponent;
  }
}
