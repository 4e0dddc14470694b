package com.intellij.ide.R.i;

/** Shows the licence dialog for a client context (v). The long parameter carries a key of the reflective table
 *  (ReflectionCache). */
public interface X {
  void i(long key, K context);
}
