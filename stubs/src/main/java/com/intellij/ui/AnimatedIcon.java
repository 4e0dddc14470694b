package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/** Stand-in for the IDE platform's AnimatedIcon: the default progress icon (one empty 16x16 frame here). */
public class AnimatedIcon {
  public static class Default implements Icon {
    public static final Default INSTANCE = new Default();

    private Default() {
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
      return 16;
    }

    @Override
    public int getIconHeight() {
      return 16;
    }
  }
}
