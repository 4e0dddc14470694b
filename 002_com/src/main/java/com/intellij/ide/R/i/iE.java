package com.intellij.ide.R.i;

/** Keeps the flow flags handed to it by the licence list's renderer (J). */
public class iE {
  private static String[] flags;

  public static void i(String[] value) {
    flags = value;
  }
}
