package com.intellij.ide.R;

/** An error of a connection to the licence server or account; its detail is read through the reflective table
 *  (ReflectionCache), whose keys name its members. */
public class C extends Exception {
  public C(String message) {
    super(message);
  }
}
