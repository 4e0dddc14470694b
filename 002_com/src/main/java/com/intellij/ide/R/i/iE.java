package com.intellij.ide.R.i;

/** Keeps the flow flags that the licence list's renderer (J) hands it and the licence dialog (iT) branches on. */
public class iE {
  private static String[] flags;

  public static void i(String[] value) {
    flags = value;
  }

  public static String[] i() {
    return flags;
  }
}
