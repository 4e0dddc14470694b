// Stand-in for the IDE platform's scaled font: a plain font.
package com.intellij.util.ui;

import java.awt.Font;

public class JBFont extends Font {
  public JBFont(Font font) {
    super(font);
  }
}
