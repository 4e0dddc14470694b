package app.diagram;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/** Paints a node: its shape filled and outlined in the settings' colours, and its label text. */
class NodeRenderStrategy implements RenderStrategy {
  private final NodeRealizer realizer;
  private final RenderSettings settings;

  NodeRenderStrategy(NodeRealizer realizer, RenderSettings settings) {
    this.realizer = realizer;
    this.settings = settings;
  }

  public void paint(Graphics2D g) {
    Shape s = realizer instanceof PolyNodeRealizer ? ((PolyNodeRealizer) realizer).getShape()
        : new Rectangle2D.Double(realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight());
    g.setColor(settings.getFill());
    g.fill(s);
    g.setColor(settings.getLine());
    g.draw(s);
    NodeLabel label = realizer.getLabel();
    if (!label.getText().isEmpty()) {
      g.drawString(label.getText(), (float) (realizer.getX() + label.getOffsetX()),
          (float) (realizer.getY() + label.getOffsetY() + g.getFontMetrics().getAscent()));
    }
  }
}
