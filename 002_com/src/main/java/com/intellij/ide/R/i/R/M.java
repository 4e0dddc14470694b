package com.intellij.ide.R.i.R;

/** A property of the licence dialog's store (R), of values of type T; reached through the reflective table
 *  (ReflectionCache). Holds the flow flags that the store's code branches on (unset until set). */
public class M<T> {
  private static boolean first;
  private static boolean second;

  public static boolean R() {
    return first;
  }

  public static boolean i() {
    return second;
  }
}
