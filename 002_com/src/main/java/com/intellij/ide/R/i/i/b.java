package com.intellij.ide.R.i.i;

/** A view that can be refreshed from its state; the long carries a key of the reflective table (ReflectionCache). */
interface b {
  void i(long key);
}
