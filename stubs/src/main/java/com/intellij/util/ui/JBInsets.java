// Stand-in for the IDE platform's insets: plain AWT insets in pixels (the screen's scale is 1 here).
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }
}
