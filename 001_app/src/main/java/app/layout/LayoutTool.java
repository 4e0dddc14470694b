package app.layout;

import app.reflect.EdgeIterator;
import app.reflect.NodeCursor;
import java.awt.geom.Rectangle2D;

public final class LayoutTool {
  private LayoutTool() {
  }

  /** The box around the given nodes and, when asked, the bends of the given edges. */
  public static Rectangle2D getBoundingBox(LayoutGraph graph, NodeCursor nodes, EdgeIterator edges,
      boolean includeBends) {
    Rectangle2D box = null;
    for (; nodes.valid(); nodes.next()) {
      app.geom.Rect r = graph.getBounds(nodes.current());
      Rectangle2D nr = new Rectangle2D.Double(r.x, r.y, r.width, r.height);
      box = box == null ? nr : box.createUnion(nr);
    }
    if (includeBends) {
      for (; edges.valid(); edges.next()) {
        Coordinates c = graph.getCoordinates(edges.current());
        for (int i = 0; i < c.getBendCount(); i++) {
          Rectangle2D br = new Rectangle2D.Double(c.getBend(i).x, c.getBend(i).y, 0, 0);
          box = box == null ? br : box.createUnion(br);
        }
      }
    }
    return box == null ? new Rectangle2D.Double() : box;
  }
}
