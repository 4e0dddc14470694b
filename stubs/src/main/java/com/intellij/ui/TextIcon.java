// Stand-in for the IDE platform's text icon: a text drawn in its font and colour on a (rounded) filled background,
// with insets around it.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class TextIcon implements Icon {
  private final String text;
  private final Color foreground;
  private final Color background;
  private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
  private int round;
  private Insets insets;

  public TextIcon(String text, Color foreground, Color background, int margin) {
    this.text = text;
    this.foreground = foreground;
    this.background = background;
    this.insets = new Insets(margin, margin, margin, margin);
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public void setRound(int round) {
    this.round = round;
  }

  public void setInsets(Insets insets) {
    this.insets = insets;
  }

  private FontMetrics metrics() {
    Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();
    try {
      return g.getFontMetrics(font);
    }
    finally {
      g.dispose();
    }
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    Graphics2D g2 = (Graphics2D)g.create();
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      if (background != null) {
        g2.setColor(background);
        g2.fillRoundRect(x, y, getIconWidth(), getIconHeight(), round, round);
      }
      g2.setFont(font);
      g2.setColor(foreground);
      g2.drawString(text, x + insets.left, y + insets.top + g2.getFontMetrics().getAscent());
    }
    finally {
      g2.dispose();
    }
  }

  @Override
  public int getIconWidth() {
    return insets.left + metrics().stringWidth(text) + insets.right;
  }

  @Override
  public int getIconHeight() {
    return insets.top + metrics().getHeight() + insets.bottom;
  }
}
