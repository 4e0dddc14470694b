package com.jetbrains.core.xml;

/** A licence's encoded asset that could not be read. */
public class AssetException extends Exception {
  public AssetException(String message) {
    super(message);
  }
}
