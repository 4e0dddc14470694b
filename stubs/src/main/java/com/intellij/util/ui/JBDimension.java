// Stand-in for the IDE platform's scaled dimension: a plain AWT dimension in pixels (the screen's scale is 1 here).
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
  public JBDimension(int width, int height) {
    super(width, height);
  }
}
