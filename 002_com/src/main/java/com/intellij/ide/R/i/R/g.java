package com.intellij.ide.R.i.R;

/** A subscription to a property of the store (R): running it removes the listener. */
@FunctionalInterface
public interface g {
  void i();
}
