// Stand-in for the IDE platform's UI scaling helpers: the fonts, from the look and feel's label font.
package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

public final class JBUI {
  private JBUI() {
  }

  public static final class Borders {
    private Borders() {
    }

    public static javax.swing.border.Border empty() {
      return javax.swing.BorderFactory.createEmptyBorder();
    }
  }

  public static final class Fonts {
    private Fonts() {
    }

    public static JBFont label() {
      Font font = UIManager.getFont("Label.font");
      return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
    }

    public static JBFont smallFont() {
      JBFont label = label();
      return new JBFont(label.deriveFont(label.getSize2D() - 2));
    }
  }
}
