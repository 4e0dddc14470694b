package com.jetbrains.security.xml.impl.crypto.encoding.structure;

import com.jetbrains.security.xml.impl.crypto.encoding.AlgorithmTag;
import com.jetbrains.security.xml.impl.crypto.encoding.EncodingElement;

/** The algorithm of a digest entry and its parameters. */
public class AlgorithmEntry {
  private final AlgorithmTag algorithm;
  private final EncodingElement parameters;

  public AlgorithmEntry(AlgorithmTag algorithm, EncodingElement parameters, long key) {
    this.algorithm = algorithm;
    this.parameters = parameters;
  }
}
