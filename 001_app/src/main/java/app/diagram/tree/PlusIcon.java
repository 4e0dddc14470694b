/*
 * Paints a 16 by 16 plus-sign icon: a white square with a black border inset one pixel, crossed by
 * black strokes from 4 to 12 that meet at (8, 8), then restores the caller's graphics color.
 */
package app.diagram.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class PlusIcon implements Icon {

    PlusIcon() {
    }

    public void paintIcon(Component component, Graphics g, int x, int y) {
        Color color = g.getColor();
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, 14, 14);
        g.setColor(Color.black);
        g.drawLine(x + 8, y + 4, x + 8, y + 4 + 8);
        g.drawLine(x + 4, y + 8, x + 4 + 8, y + 8);
        g.drawRect(x + 1, y + 1, 14, 14);
        g.setColor(color);
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
