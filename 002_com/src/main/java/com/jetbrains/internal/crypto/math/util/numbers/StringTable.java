package com.jetbrains.internal.crypto.math.util.numbers;

/** PrimeUtil's flow flags: entries() gives them (none set: null). */
public final class StringTable {
  private static String[] entries;

  private StringTable() {
  }

  public static String[] entries() {
    return entries;
  }
}
