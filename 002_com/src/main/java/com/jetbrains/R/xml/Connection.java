package com.jetbrains.R.xml;

import com.jetbrains.security.xml.impl.crypto.digest.Digest;
import com.jetbrains.security.xml.impl.crypto.encoding.AlgorithmTag;

/** A signature check in progress: the digest it runs and the algorithm it names. */
public class Connection<D extends Digest> {
  private final D digest;
  private final AlgorithmTag algorithm;

  public Connection(D digest, AlgorithmTag algorithm) {
    this.digest = digest;
    this.algorithm = algorithm;
  }
}
