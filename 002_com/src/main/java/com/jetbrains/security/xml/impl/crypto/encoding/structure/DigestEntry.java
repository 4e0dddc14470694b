package com.jetbrains.security.xml.impl.crypto.encoding.structure;

/** A digest and the algorithm that made it, as a signature holds them. */
public class DigestEntry {
  private final AlgorithmEntry algorithm;
  private final byte[] digest;

  public DigestEntry(AlgorithmEntry algorithm, byte[] digest, long key) {
    this.algorithm = algorithm;
    this.digest = digest;
  }
}
