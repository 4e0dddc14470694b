package com.intellij.ide.support.json;

/** A named value that a licence validator is asked about. */
public class NamedValue {
  private final long key;
  private final String name;

  public NamedValue(long key, String name) {
    this.key = key;
    this.name = name;
  }
}
