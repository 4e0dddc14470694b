package com.intellij.ide.R.p;

/** A filter that the proxy handler (it) hands the host's lookup (through the reflective table): the value of the given
 *  name. */
public class iN {
  final String name;

  public iN(String name) {
    this.name = name;
  }
}
