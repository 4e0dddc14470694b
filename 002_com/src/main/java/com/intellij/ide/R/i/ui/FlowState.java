package com.intellij.ide.R.i.ui;

/** Holds the flow flags that the licence dialog's panels branch on (unset until set). */
final class FlowState {
  private static String[] flags;

  static String[] get() {
    return flags;
  }
}
