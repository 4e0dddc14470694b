package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.reflect.Chain;
import app.reflect.Edge;
import app.reflect.ElementMap;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

class LabelLayouterTest {

  private LayoutGraph g;
  private Node a;
  private Edge up;
  private Edge down;

  /** a at (0,0); two edges leave a to the right on one line, then bend up and down. */
  private void build() {
    g = new LayoutGraph();
    a = g.createNode();
    Node b = g.createNode();
    Node c = g.createNode();
    g.setCenter(a, 0, 0);
    g.setCenter(b, 100, -50);
    g.setCenter(c, 100, 50);
    up = g.createEdge(a, b);
    down = g.createEdge(a, c);
    path(up, 0, -50);
    path(down, 0, 50);
  }

  private void path(Edge e, double y0, double y1) {
    Chain c = new Chain();
    c.add(new Point(0, y0));
    c.add(new Point(50, y0));
    c.add(new Point(50, y1));
    c.add(new Point(100, y1));
    g.setPath(e, c);
  }

  @Test
  void overlappingEndsAreSpreadOverTheSide() {
    build();
    new LabelLayouter().doLayout(g);
    // both left a's right border on one line; now a third of the side apart, in the order of their targets
    assertEquals(new Point(15, -5), g.getSourcePoint(up));
    assertEquals(new Point(15, 5), g.getSourcePoint(down));
    assertEquals(new Point(50, -5), g.getCoordinates(up).getBend(0), "first segment stays horizontal");
    assertEquals(new Point(50, 5), g.getCoordinates(down).getBend(0));
    assertEquals(new Point(85, -50), g.getTargetPoint(up), "target end on b's left border");
  }

  @Test
  void fixedEndsKeepTheirPoints() {
    build();
    g.setSourcePoint(down, new Point(3, 4));
    ElementMap kinds = new ElementMap();
    kinds.set(down, EdgeKind.create((byte) 0, true));
    g.addDataProvider(PortKeys.SOURCE_PORT_KEY, kinds);
    new LabelLayouter().doLayout(g);
    assertEquals(new Point(3, 4), g.getSourcePoint(down));
    assertEquals(new Point(15, 0), g.getSourcePoint(up), "alone on the side: not moved");
  }

  @Test
  void segmentsCloserThanTheirWidthsBlockEachOther() {
    LayoutGraph lg = new LayoutGraph();
    Node n1 = lg.createNode();
    Node n2 = lg.createNode();
    Edge e1 = lg.createEdge(n1, n2);
    Edge e2 = lg.createEdge(n2, n1);
    EdgeObstacle base = new EdgeObstacle(e1, new app.util.Point(0, 100), new app.util.Point(100, 100), 2, 0);
    CrossingInfo near = base.checkCrossing(
        new EdgeObstacle(e2, new app.util.Point(0, 101), new app.util.Point(100, 101), 2, 0), null);
    assertTrue(CrossingInfo.isBlocked(near));
    assertFalse(CrossingInfo.isDirect(near));
    CrossingInfo crossing = base.checkCrossing(
        new EdgeObstacle(e2, new app.util.Point(50, 50), new app.util.Point(50, 150), 2, 0), null);
    assertTrue(CrossingInfo.isDirect(crossing));
    assertNull(base.checkCrossing(
        new EdgeObstacle(e2, new app.util.Point(0, 110), new app.util.Point(100, 110), 2, 0), null));
    assertNull(base.checkCrossing(
        new EdgeObstacle(e1, new app.util.Point(0, 101), new app.util.Point(100, 101), 2, 0), null),
        "segments of one edge never block each other");
    assertEquals(-2, base.getBounds().getY() - 100, 1e-9, "bounds grow by the width");
  }
}
