package com.intellij.ide.chain;

/** Decides, property by property, how a walk over a chain's properties goes on. */
public interface PropertyFilter {
  /** Called for each visited property; false stops the walk. */
  boolean matches(int scope, String name, int scopeIndex, short childrenCount, String valueAsString);

  /** True skips the named property without calling {@link #matches}. */
  boolean rejects(String objectName, int scope, int instance, short childrenCount);

  /** Whether a property without a value is still handed to {@link #matches}. */
  boolean acceptsNull(int scope, int instance, String valueAsString, short childrenCount);
}
