package com.intellij.ide.R.p;

/** A filter that the proxy handler (it) hands the host's lookup (through the reflective table): the value of the given
 *  name. The long parameter carries a key of the reflective table. */
public class il {
  final String name;

  public il(long key, String name) {
    this.name = name;
  }
}
