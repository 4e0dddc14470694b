// Stand-in for the IDE platform's theme colour: a colour with a light and a dark value (the light one is used), and colours
// named by the look and feel (UIManager), else the given default.
package com.intellij.ui;

import java.awt.Color;

import javax.swing.UIManager;

public class JBColor extends Color {
  private final Color dark;

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
    this.dark = dark;
  }

  /** Light and dark values as ARGB numbers. */
  public JBColor(int regular, int dark) {
    this(new Color(regular, true), new Color(dark, true));
  }

  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);

  public static final JBColor PanelBackground = namedColor("Panel.background", new Color(0xF7F8FA));

  public static JBColor border() {
    return namedColor("Borders.color", new Color(0xEBECF0));
  }

  public static JBColor background() {
    return namedColor("Panel.background", new Color(0xF7F8FA));
  }

  public static Color foreground() {
    return namedColor("Label.foreground", Color.BLACK);
  }

  public static JBColor namedColor(String name, Color defaultColor) {
    Color color = UIManager.getColor(name);
    Color value = color != null ? color : defaultColor;
    return value instanceof JBColor ? (JBColor) value : new JBColor(value, value);
  }
}
