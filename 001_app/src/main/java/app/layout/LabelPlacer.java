package app.layout;

import app.geom.Rect;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.util.LabelText;
import app.util.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Places node and edge labels where they overlap nothing: no node, no label placed before and
 * no edge segment (tested as {@link EdgeObstacle}s). Node labels try eight places around their
 * node, edge labels both sides of the middle, first and last quarter of each segment. Where every
 * place is taken, the one with the fewest overlaps wins. The chosen place is stored as the
 * label's position (a name) and as the location of its text box.
 */
public class LabelPlacer extends Layouter {
  private double gap = 2;

  public void setGap(double gap) { this.gap = gap; }

  public boolean canLayout(LayoutGraph graph) { return true; }

  public void doLayout(LayoutGraph graph) {
    List<Rect> taken = new ArrayList<>();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      taken.add(graph.getBounds(nc.node()));
    }
    List<EdgeObstacle> segments = new ArrayList<>();
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      app.geom.Polyline p = graph.bends(ec.edge());
      for (int i = 0; i < p.size(); i++) {
        segments.add(new EdgeObstacle(ec.edge(), new Point(p.point(i).x, p.point(i).y),
            new Point(p.point(i + 1).x, p.point(i + 1).y), 1, 0));
      }
    }
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      for (NodeLabelLayout l : graph.getNodeLabelLayouts(nc.node())) {
        place(l.getText(), nodeCandidates(graph.getBounds(nc.node()), l.getText()), taken, segments,
            pos -> l.setPosition(pos));
      }
    }
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      for (EdgeLabelLayout l : graph.getEdgeLabelLayouts(ec.edge())) {
        place(l.getText(), edgeCandidates(graph, ec.edge(), l.getText()), taken, segments,
            pos -> l.setPosition(pos));
      }
    }
  }

  private interface PositionSink {
    void set(Object position);
  }

  private void place(LabelText text, List<Object[]> candidates, List<Rect> taken,
      List<EdgeObstacle> segments, PositionSink sink) {
    Object[] best = null;
    int bestCount = Integer.MAX_VALUE;
    for (Object[] c : candidates) {
      Rect box = (Rect) c[1];
      int count = overlaps(box, taken, segments);
      if (count < bestCount) {
        best = c;
        bestCount = count;
        if (count == 0) {
          break;
        }
      }
    }
    if (best == null) {
      return;
    }
    Rect box = (Rect) best[1];
    text.setLocation(box.x, box.y);
    sink.set(best[0]);
    taken.add(box);
  }

  private static int overlaps(Rect box, List<Rect> taken, List<EdgeObstacle> segments) {
    int n = 0;
    for (Rect r : taken) {
      if (r.intersects(box)) {
        n++;
      }
    }
    ObstacleChecker checker = (s, t, margin) -> app.geom.GeomUtil.rectIntersectsLine(
        box.x - margin, box.y - margin, box.getMaxX() + margin, box.getMaxY() + margin, s.x, s.y, t.x, t.y);
    for (EdgeObstacle o : segments) {
      if (o.isBlocked(null, 0, 0, checker, null)) {
        n++;
      }
    }
    return n;
  }

  private List<Object[]> nodeCandidates(Rect node, LabelText t) {
    double w = t.getWidth();
    double h = t.getHeight();
    double cx = node.x + node.width / 2 - w / 2;
    double cy = node.y + node.height / 2 - h / 2;
    double left = node.x - gap - w;
    double right = node.getMaxX() + gap;
    double top = node.y - gap - h;
    double bottom = node.getMaxY() + gap;
    List<Object[]> c = new ArrayList<>();
    c.add(new Object[] {"N", new Rect(cx, top, w, h)});
    c.add(new Object[] {"S", new Rect(cx, bottom, w, h)});
    c.add(new Object[] {"E", new Rect(right, cy, w, h)});
    c.add(new Object[] {"W", new Rect(left, cy, w, h)});
    c.add(new Object[] {"NE", new Rect(right, top, w, h)});
    c.add(new Object[] {"NW", new Rect(left, top, w, h)});
    c.add(new Object[] {"SE", new Rect(right, bottom, w, h)});
    c.add(new Object[] {"SW", new Rect(left, bottom, w, h)});
    return c;
  }

  private List<Object[]> edgeCandidates(LayoutGraph graph, Edge e, LabelText t) {
    double w = t.getWidth();
    double h = t.getHeight();
    app.geom.Polyline p = graph.bends(e);
    List<Object[]> c = new ArrayList<>();
    for (double f : new double[] {0.5, 0.25, 0.75}) {
      for (int i = 0; i < p.size(); i++) {
        app.geom.Point a = p.point(i);
        app.geom.Point b = p.point(i + 1);
        double x = a.x + (b.x - a.x) * f;
        double y = a.y + (b.y - a.y) * f;
        boolean horizontal = Math.abs(b.x - a.x) >= Math.abs(b.y - a.y);
        // further out for slanted segments: the box must clear the line over its whole extent
        double slant = horizontal ? (b.x == a.x ? 0 : Math.abs((b.y - a.y) / (b.x - a.x)) * w / 2)
            : (b.y == a.y ? 0 : Math.abs((b.x - a.x) / (b.y - a.y)) * h / 2);
        double d = gap + slant;
        if (horizontal) {
          c.add(new Object[] {"segment " + i + " at " + f + " above", new Rect(x - w / 2, y - d - h, w, h)});
          c.add(new Object[] {"segment " + i + " at " + f + " below", new Rect(x - w / 2, y + d, w, h)});
        } else {
          c.add(new Object[] {"segment " + i + " at " + f + " right", new Rect(x + d, y - h / 2, w, h)});
          c.add(new Object[] {"segment " + i + " at " + f + " left", new Rect(x - d - w, y - h / 2, w, h)});
        }
      }
    }
    return c;
  }
}
