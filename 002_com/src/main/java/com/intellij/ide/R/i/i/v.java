package com.intellij.ide.R.i.i;

import com.intellij.ui.components.JBPanel;

/** A view of the licence dialog (a Swing panel); its other members are reached through the reflective table
 *  (ReflectionCache). Holds the flow flags that the views branch on (unset until set). */
public class v extends JBPanel<v> {
  private static String[] flags;

  public static String[] i() {
    return flags;
  }
}
