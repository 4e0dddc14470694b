package com.intellij.ide.R.w;

import com.intellij.ide.R.L;

/** The state of a consent session (its constants are named only in the reflective table, ReflectionCache); holds the flow
 *  flags that the consent code branches on (unset until set). */
public class C {
  private static L[] flags;

  public static L[] i_3() {
    return flags;
  }
}
