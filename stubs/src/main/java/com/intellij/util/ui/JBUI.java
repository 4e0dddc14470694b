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

  /** A size at the screen's scale (1 here). */
  public static java.awt.Dimension size(int width, int height) {
    return new java.awt.Dimension(scale(width), scale(height));
  }

  public static JBInsets insets(int vertical, int horizontal) {
    return new JBInsets(vertical, horizontal, vertical, horizontal);
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static final class Panels {
    private Panels() {
    }

    /** A border-layout panel with [content] in its centre. */
    public static com.intellij.util.ui.components.BorderLayoutPanel simplePanel(java.awt.Component content) {
      com.intellij.util.ui.components.BorderLayoutPanel panel = new com.intellij.util.ui.components.BorderLayoutPanel();
      panel.add(content, java.awt.BorderLayout.CENTER);
      return panel;
    }
  }

  public static final class Borders {
    private Borders() {
    }

    public static javax.swing.border.Border empty() {
      return javax.swing.BorderFactory.createEmptyBorder();
    }

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) {
      return new JBEmptyBorder(top, left, bottom, right);
    }

    public static JBEmptyBorder empty(int vertical, int horizontal) {
      return empty(vertical, horizontal, vertical, horizontal);
    }

    public static JBEmptyBorder empty(java.awt.Insets insets) {
      return new JBEmptyBorder(insets);
    }

    public static JBEmptyBorder emptyTop(int top) {
      return empty(top, 0, 0, 0);
    }

    public static JBEmptyBorder emptyRight(int right) {
      return empty(0, 0, 0, right);
    }

    /** A line of the colour, the given widths on each side. */
    public static javax.swing.border.Border customLine(java.awt.Color color, int top, int left, int bottom, int right) {
      return javax.swing.BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    /** The borders nested, the first outermost. */
    public static javax.swing.border.Border compound(javax.swing.border.Border... borders) {
      javax.swing.border.Border result = null;
      for (int i = borders.length - 1; i >= 0; i--) {
        result = result == null ? borders[i] : javax.swing.BorderFactory.createCompoundBorder(borders[i], result);
      }
      return result;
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

    /** The status bar's widgets: the names of the borders the platform gives them. */
    public static final class StatusBar {
      private StatusBar() {
      }

      public static final class Widget {
        private Widget() {
        }

        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    /** The licence dialog's separators: the look and feel's separator colour, else grey. */
    public static final class LicenseDialog {
      private LicenseDialog() {
      }

      public static java.awt.Color getSeparatorColor() {
        java.awt.Color color = UIManager.getColor("Separator.foreground");
        return color != null ? color : java.awt.Color.GRAY;
      }

      /** The label beside the waiting (progress) icon: the look and feel's disabled label colour. */
      public static java.awt.Color getWaitingLabelColor() {
        java.awt.Color color = UIManager.getColor("Label.disabledForeground");
        return color != null ? color : java.awt.Color.GRAY;
      }

      /** The terms and conditions text: the look and feel's label colour. */
      public static java.awt.Color getTermsAndConditionsForeground() {
        java.awt.Color color = UIManager.getColor("Label.foreground");
        return color != null ? color : java.awt.Color.BLACK;
      }

      public static final class LicenseServer {
        private LicenseServer() {
        }

        public static java.awt.Color getSeparatorColor() {
          return LicenseDialog.getSeparatorColor();
        }
      }

      public static final class LicenseList {
        private LicenseList() {
        }

        public static java.awt.Color getSeparatorColor() {
          return LicenseDialog.getSeparatorColor();
        }
      }
    }

    /** A pop-up list's selection: its corner arc and side insets, from the look and feel where it sets them. */
    public static final class Popup {
      private Popup() {
      }

      public static final class Selection {
        private Selection() {
        }

        public static final com.intellij.ui.JBValue ARC = new com.intellij.ui.JBValue(uiInt("Popup.Selection.arc", 8));
        public static final com.intellij.ui.JBValue LEFT_RIGHT_INSET = new com.intellij.ui.JBValue(uiInt("Popup.Selection.leftRightInset", 8));

        private static int uiInt(String key, int defaultValue) {
          int value = UIManager.getInt(key);
          return value > 0 ? value : defaultValue;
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
