package app.editor;

import java.awt.Color;

/** Colour to text: "#rrggbb", with a fourth pair "aa" for a colour that is not opaque. */
final class ColorFormat {
  private ColorFormat() {
  }

  /** Null gives "none" when allowNull, else an IllegalArgumentException. */
  static String format(Color c, boolean allowNull) {
    if (c == null) {
      if (allowNull) {
        return "none";
      }
      throw new IllegalArgumentException("no colour");
    }
    String s = String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    return c.getAlpha() == 255 ? s : s + String.format("%02x", c.getAlpha());
  }
}
