package com.intellij.ide.chain;

/** A named value: one property of a chain. */
public interface NamedValue {
  String getName();

  Object getValue();
}
