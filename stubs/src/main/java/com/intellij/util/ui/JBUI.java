// Stand-in for the IDE platform's UI scaling helpers: the fonts, from the look and feel's label font; borders; the main
// toolbar's sizes; the theme's colours.
package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

public final class JBUI {
  private JBUI() {
  }

  /** A size in pixels at the screen's scale (1 here). */
  public static int scale(int size) {
    return size;
  }

  public static final class Borders {
    private Borders() {
    }

    public static javax.swing.border.Border empty() {
      return javax.swing.BorderFactory.createEmptyBorder();
    }

    public static javax.swing.border.Border empty(int top, int left, int bottom, int right) {
      return javax.swing.BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static javax.swing.border.Border empty(int vertical, int horizontal) {
      return empty(vertical, horizontal, vertical, horizontal);
    }

    public static javax.swing.border.Border emptyTop(int top) {
      return javax.swing.BorderFactory.createEmptyBorder(top, 0, 0, 0);
    }
  }

  /** The current theme's sizes, from the look and feel where it sets them. */
  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class MainToolbar {
      private MainToolbar() {
      }

      public static final class Dropdown {
        private Dropdown() {
        }

        public static java.awt.Insets borderInsets() {
          java.awt.Insets insets = UIManager.getInsets("MainToolbar.Dropdown.borderInsets");
          return insets != null ? insets : new java.awt.Insets(3, 5, 3, 3);
        }
      }

      public static final class Button {
        private Button() {
        }

        public static com.intellij.ui.JBValue hoverArc() {
          int arc = UIManager.getInt("MainToolbar.Button.hoverArc");
          return new com.intellij.ui.JBValue(arc > 0 ? arc : 8);
        }
      }
    }

    public static final class Validator {
      private Validator() {
      }

      /** The background of a warning: a light yellow. */
      public static java.awt.Color warningBackgroundColor() {
        return new java.awt.Color(0xFFF5E1);
      }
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
