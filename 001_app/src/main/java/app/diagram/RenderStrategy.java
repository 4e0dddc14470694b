package app.diagram;

import java.awt.Graphics2D;

/** Paints one diagram element. */
interface RenderStrategy {
  void paint(Graphics2D g);
}
