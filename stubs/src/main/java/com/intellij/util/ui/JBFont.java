// Stand-in for the IDE platform's scaled font: a plain font.
package com.intellij.util.ui;

import java.awt.Font;

public class JBFont extends Font {
  public JBFont(Font font) {
    super(font);
  }

  /** The look and feel's label font. */
  public static JBFont regular() {
    return JBUI.Fonts.label();
  }

  /** The label font, medium weight (bold here). */
  public static JBFont medium() {
    return new JBFont(regular().deriveFont(Font.BOLD));
  }

  public JBFont asBold() {
    return new JBFont(deriveFont(Font.BOLD));
  }

  public JBFont biggerOn(float size) {
    return new JBFont(deriveFont(getSize2D() + size));
  }
}
