package com.jetbrains.security.xml.impl.crypto.digest;

/** A message digest that a signature check runs. */
public interface Digest {
}
