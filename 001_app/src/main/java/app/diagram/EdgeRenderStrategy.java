package app.diagram;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/** Paints an edge as a line between its ports in the settings' line colour. */
class EdgeRenderStrategy implements RenderStrategy {
  private final EdgeRealizer realizer;
  private final RenderSettings settings;

  EdgeRenderStrategy(EdgeRealizer realizer, RenderSettings settings) {
    this.realizer = realizer;
    this.settings = settings;
  }

  public void paint(Graphics2D g) {
    g.setColor(settings.getLine());
    g.draw(new Line2D.Double(realizer.getSourcePort().getX(), realizer.getSourcePort().getY(),
        realizer.getTargetPort().getX(), realizer.getTargetPort().getY()));
  }
}
