package com.intellij.ide.R.p;

/** The consent table behind the proxy handler (it), its members reached through the reflective table; holds the flow
 *  flags that the handler branches on (unset until set). */
public class i7 extends com.intellij.ide.R.L {
  private static String[] flags;

  public static String[] i_17() {
    return flags;
  }
}
