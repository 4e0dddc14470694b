package com.jetbrains.ls.responses;

/** An encoded piece of a licence (its text as the server or licence file gives it). */
public class EncodedAsset {
  private final String encoded;

  public EncodedAsset(String encoded) {
    this.encoded = encoded;
  }
}
