/*
 * Paints a small rectangular color sample as a Swing Icon of fixed width and height, with a
 * replaceable color. A null color is drawn as a crossed-out empty box in the host component's
 * colors instead.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** 
 * An object that draws a little Color swatch.
 */
final class ColorSwatchIcon implements Icon {

    private Color color;
    private final int width;
    private final int height;

    ColorSwatchIcon (Color color) {
        this(10, 10, color);
    }

    ColorSwatchIcon (int width, int height, Color color) {
        this.width=width;
        this.height=height;
        setColor(color);
    }

    public int getIconHeight() {
        return height;
    }

    public int getIconWidth() {
        return width;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // White goes down before the color, so a translucent color blends over white rather than
        // over whatever the component painted beneath.
        if (color!=null) {
            g.setColor(Color.WHITE);
            g.fillRect(x+1, y+1, width-1, height-1);
            g.setColor(color);
            g.fillRect(x+1, y+1, width-1, height-1);
            g.setColor(c.getForeground());
            g.drawRect(x, y, width, height);
        } else {
            // A null color shows as the component background crossed by two diagonals in a
            // brighter foreground.
            g.setColor(c.getBackground());
            g.fillRect(x+1, y+1, width-1, height-1);
            g.setColor(c.getForeground().brighter());
            g.drawLine(x+1, y+1, x+width-1, y+height-1);
            g.drawLine(x+width-1, y+1, x+1, y+height-1);
            g.setColor(c.getForeground());
            g.drawRect(x, y, width, height);
        }
    }

    public Color getColor() {
        return color;
    }
    
    public void setColor(Color color) {
        this.color=color;
    }
    
    public String toString() {
        return ColorFormat.format(getColor(), true);
    }
}
