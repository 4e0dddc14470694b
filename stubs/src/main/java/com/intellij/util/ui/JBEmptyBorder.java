// Stand-in for the IDE platform's empty border: a plain Swing empty border in pixels (the screen's scale is 1 here).
package com.intellij.util.ui;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class JBEmptyBorder extends EmptyBorder {
  public JBEmptyBorder(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  public JBEmptyBorder(Insets insets) {
    super(insets);
  }
}
