package com.intellij.ide.R;

/** Reached through the reflective table (ReflectionCache), whose keys name its members; holds the flow flags that its
 *  callers branch on (unset until set). */
public class L {
  private static int[] flags;

  public static int[] i() {
    return flags;
  }
}
