package com.jetbrains.platform.xml.impl.crypto.primes;

/** What PrimeGenerator.generatePrime returns; flags() gives the generator's flow flags (none set: null). */
public final class PrimeCandidate {
  private static String[] flags;

  private PrimeCandidate() {
  }

  public static String[] flags() {
    return flags;
  }
}
