package com.jetbrains.R.xml;

import com.jetbrains.security.xml.impl.crypto.digest.Digest;
import com.jetbrains.security.xml.impl.crypto.encoding.AlgorithmTag;

/**
 * A signature check in progress: the digest it runs and the algorithm it names; or a licence-server answer and whether
 * the request carried extra parameters (TicketProxy).
 */
public class Connection<D extends Digest> {
  private final D digest;
  private final AlgorithmTag algorithm;
  private final Object response;
  private final boolean withParameters;

  public Connection(D digest, AlgorithmTag algorithm) {
    this.digest = digest;
    this.algorithm = algorithm;
    this.response = null;
    this.withParameters = false;
  }

  public Connection(Object response, boolean withParameters) {
    this.digest = null;
    this.algorithm = null;
    this.response = response;
    this.withParameters = withParameters;
  }
}
