package layout.edgeroute;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.geom.Polyline;
import app.geom.Rect;
import app.layout.LayoutGraph;
import app.layout.NodeLabel;
import app.reflect.Edge;
import app.reflect.ElementMap;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

class OrthogonalRouterTest {

  private LayoutGraph g;
  private Node a;
  private Node b;
  private Node obstacle;
  private Edge e;

  /** a at (0,0), b at (300,0), an obstacle between them, its centre at (150, dy). */
  private void build(double dy) {
    g = new LayoutGraph();
    a = g.createNode();
    b = g.createNode();
    obstacle = g.createNode();
    g.setCenter(a, 0, 0);
    g.setCenter(b, 300, 0);
    g.setCenter(obstacle, 150, dy);
    e = g.createEdge(a, b);
  }

  private static boolean crosses(Polyline p, Rect r) {
    return r.crosses(p);
  }

  private static void assertOrthogonal(Polyline p) {
    for (int i = 0; i + 1 < p.pointCount(); i++) {
      Point s = p.point(i);
      Point t = p.point(i + 1);
      assertTrue(s.x == t.x || s.y == t.y, "segment " + s + "-" + t + " is not orthogonal");
    }
  }

  @Test
  void routesAroundANodeInTheWay() {
    build(0);
    OrthogonalRouter router = new OrthogonalRouter();
    router.doLayout(g);
    Polyline p = g.bends(e);
    assertOrthogonal(p);
    assertFalse(crosses(p, g.getBounds(obstacle)), "path " + java.util.Arrays.toString(points(p)));
    assertTrue(p.pointCount() >= 4, "needs bends to get around");
    assertTrue(onBorder(g.getBounds(a), p.point(0)), "starts on a's border: " + p.point(0));
    assertTrue(onBorder(g.getBounds(b), p.endPoint()), "ends on b's border: " + p.endPoint());
  }

  @Test
  void withoutNodeCrossingCostThePathRunsStraightThrough() {
    build(0);
    OrthogonalRouter router = new OrthogonalRouter();
    router.getCosts().setNodeCrossingCost(0);
    router.getCosts().setNodeEdgeDistancePenalty(0);
    router.doLayout(g);
    Polyline p = g.bends(e);
    assertEquals(2, p.pointCount());
    assertTrue(crosses(p, g.getBounds(obstacle)));
  }

  @Test
  void minimumNodeEdgeDistanceKeepsTheMarginFree() {
    // the obstacle's border is 5 above the straight line: inside its margin (10) but not crossed
    build(-20);
    OrthogonalRouter router = new OrthogonalRouter();
    router.getCosts().setNodeCrossingCost(0);
    router.getCosts().setNodeEdgeDistancePenalty(0);
    router.doLayout(g);
    assertEquals(2, g.bends(e).pointCount(), "no penalty: straight line through the margin");

    router = new OrthogonalRouter();
    router.getCosts().setNodeCrossingCost(0);
    router.getCosts().setNodeEdgeDistancePenalty(500);
    router.doLayout(g);
    Polyline p = g.bends(e);
    assertOrthogonal(p);
    Rect ob = g.getBounds(obstacle);
    Rect withMargin = new Rect(ob.x - 10, ob.y - 10, ob.width + 20, ob.height + 20);
    assertFalse(crosses(p, withMargin), "path " + java.util.Arrays.toString(points(p)));
  }

  @Test
  void labelCrossingPenaltyKeepsThePathOffALabel() {
    build(-200);
    // a label of the far obstacle hangs across the straight line
    NodeLabel label = new NodeLabel(obstacle, new Rect(140, -10, 20, 20));
    ElementMap labels = new ElementMap();
    labels.set(obstacle, new NodeLabel[] {label});
    g.addDataProvider(OrthogonalRouter.NODE_LABELS_KEY, labels);

    OrthogonalRouter router = new OrthogonalRouter();
    router.getCosts().setLabelCrossingPenalty(0);
    router.doLayout(g);
    assertTrue(crosses(g.bends(e), label.getBox()), "no penalty: straight through the label");

    router = new OrthogonalRouter();
    router.doLayout(g);
    Polyline p = g.bends(e);
    assertOrthogonal(p);
    assertFalse(crosses(p, label.getBox()), "path " + java.util.Arrays.toString(points(p)));
  }

  @Test
  void laterEdgesPayForCrossingEarlierOnes() {
    g = new LayoutGraph();
    Node left = g.createNode();
    Node right = g.createNode();
    Node top = g.createNode();
    Node bottom = g.createNode();
    g.setCenter(left, 0, 0);
    g.setCenter(right, 300, 0);
    g.setCenter(top, 150, -150);
    g.setCenter(bottom, 150, 150);
    Edge h = g.createEdge(left, right);
    Edge v = g.createEdge(top, bottom);
    OrthogonalRouter router = new OrthogonalRouter();
    router.doLayout(g);
    // the vertical edge must cross the horizontal one; it still gets a path, and a straight one
    assertEquals(2, g.bends(h).pointCount());
    assertEquals(2, g.bends(v).pointCount());
    assertEquals(150, g.bends(v).point(0).x, 1e-9);
  }

  @Test
  void partialRoutingKeepsTheFixedSegmentsAndReroutesTheRest() {
    g = new LayoutGraph();
    a = g.createNode();
    b = g.createNode();
    obstacle = g.createNode();
    g.setCenter(a, 0, 0);
    g.setCenter(b, 300, 100);
    g.setCenter(obstacle, 200, 100);
    e = g.createEdge(a, b);
    app.reflect.Chain path = new app.reflect.Chain();
    path.add(new Point(15, 0));
    path.add(new Point(100, 0));
    path.add(new Point(100, 100));
    path.add(new Point(285, 100));
    g.setPath(e, path);
    ElementMap infos = new ElementMap();
    infos.set(e, new RouteInfo(java.util.List.of(2)));
    g.addDataProvider(OrthogonalRouter.ROUTE_INFO_KEY, infos);

    new OrthogonalRouter().doLayout(g);

    Polyline p = g.bends(e);
    assertEquals(3, g.nodeCount(), "split node removed");
    assertEquals(1, g.edgeCount(), "dummy edges removed");
    assertEquals(new Point(15, 0), p.point(0));
    assertEquals(new Point(100, 0), p.point(1));
    assertEquals(new Point(100, 100), p.point(2));
    assertTrue(p.point(3).y > 100 || p.point(3).x != 100, "the rerouted part does not go back north");
    assertTrue(onBorder(g.getBounds(b), p.endPoint()), "ends on b: " + p.endPoint());
    assertFalse(crosses(p, g.getBounds(obstacle)), "path " + java.util.Arrays.toString(points(p)));
    assertOrthogonal(p);
  }

  @Test
  void edgesOfOneGroupShareCellsWithoutCrossingCosts() {
    g = new LayoutGraph();
    Node s = g.createNode();
    Node t = g.createNode();
    g.setCenter(s, 0, 0);
    g.setCenter(t, 300, 0);
    Edge e1 = g.createEdge(s, t);
    Edge e2 = g.createEdge(s, t);
    OrthogonalRouter router = new OrthogonalRouter();
    router.getCosts().setCrossingPenalty(1000);
    router.doLayout(g);
    assertNotEquals(g.bends(e1).point(0), g.bends(e2).point(0), "ungrouped: the second edge avoids the first");

    ElementMap groups = new ElementMap();
    groups.set(e1, "bus");
    groups.set(e2, "bus");
    g.addDataProvider(OrthogonalRouter.EDGE_GROUP_KEY, groups);
    router.doLayout(g);
    assertEquals(g.bends(e1).point(0), g.bends(e2).point(0), "grouped: both take the straight line");
    assertEquals(2, g.bends(e2).pointCount());
  }

  @Test
  void aSegmentOutsideEverySplitPieceHasNoDummy() {
    DummyEdgeLookup lookup = new DummyEdgeLookup(null);
    lookup.refs.add(new EdgeRef(null, 0, 1));
    lookup.refs.add(new EdgeRef(null, 2, 4));
    assertSame(lookup.refs.get(1), lookup.findDummyEdge(3));
    IllegalStateException ex = assertThrows(IllegalStateException.class, () -> lookup.findDummyEdge(5));
    assertEquals("No dummy edge found for segment index 5", ex.getMessage());
  }

  private static boolean onBorder(Rect r, Point p) {
    boolean inX = p.x >= r.x && p.x <= r.getMaxX();
    boolean inY = p.y >= r.y && p.y <= r.getMaxY();
    return (inY && (p.x == r.x || p.x == r.getMaxX())) || (inX && (p.y == r.y || p.y == r.getMaxY()));
  }

  private static Point[] points(Polyline p) {
    Point[] out = new Point[p.pointCount()];
    for (int i = 0; i < out.length; i++) {
      out[i] = p.point(i);
    }
    return out;
  }
}
