package com.jetbrains.R.xml;

/** A licence-server reply that can't be trusted or read. */
public class ProtocolException extends Exception {
  // The flow marker the protocol code branches on; it is set, so the checks run.
  private static final int[] FLOW = new int[0];

  public ProtocolException(String message) {
    super(message);
  }

  public static int[] state() {
    return FLOW;
  }

  public static int[] codes() {
    return FLOW;
  }
}
