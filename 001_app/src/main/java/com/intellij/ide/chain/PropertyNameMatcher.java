package com.intellij.ide.chain;

/** Tells whether a property name is the one looked for. */
public interface PropertyNameMatcher {
  boolean matches(String name);
}
