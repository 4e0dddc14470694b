package layout.edgeroute;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.GeomUtil;
import app.geom.Point;
import app.geom.Polyline;
import app.layout.LayoutGraph;
import app.reflect.Chain;
import app.reflect.Edge;
import app.reflect.ElementMap;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

class SegmentDistributorTest {

  private LayoutGraph g;

  private Edge edge(double... xy) {
    Node a = g.createNode();
    Node b = g.createNode();
    g.setSize(a, 10, 10);
    g.setSize(b, 10, 10);
    g.setCenter(a, xy[0] - 5, xy[1]);
    g.setCenter(b, xy[xy.length - 2] + 5, xy[xy.length - 1]);
    Edge e = g.createEdge(a, b);
    Chain c = new Chain();
    for (int i = 0; i < xy.length; i += 2) {
      c.add(new Point(xy[i], xy[i + 1]));
    }
    g.setPath(e, c);
    return e;
  }

  private static boolean cross(Polyline p, Polyline q) {
    for (int i = 0; i < p.size(); i++) {
      for (int j = 0; j < q.size(); j++) {
        Point a = p.point(i);
        Point b = p.point(i + 1);
        Point c = q.point(j);
        Point d = q.point(j + 1);
        if (GeomUtil.rectIntersectsLine(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x),
            Math.max(a.y, b.y), c.x, c.y, d.x, d.y)) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  void segmentsOnTopOfEachOtherAreSpreadWithoutCrossing() {
    g = new LayoutGraph();
    Edge e1 = edge(0, 0, 100, 0, 100, 100, 200, 100);
    Edge e2 = edge(0, 20, 100, 20, 100, 120, 200, 120);
    new SegmentDistributor().doLayout(g);
    Polyline p1 = g.bends(e1);
    Polyline p2 = g.bends(e2);
    assertEquals(105, p1.point(1).x, 1e-9);
    assertEquals(105, p1.point(2).x, 1e-9, "both bends move: the path stays orthogonal");
    assertEquals(95, p2.point(1).x, 1e-9);
    assertEquals(95, p2.point(2).x, 1e-9);
    assertFalse(cross(p1, p2), "the order keeps the paths apart");
  }

  @Test
  void segmentsOfOneGroupMayShareTheirLine() {
    g = new LayoutGraph();
    Edge e1 = edge(0, 0, 100, 0, 100, 100, 200, 100);
    Edge e2 = edge(0, 20, 100, 20, 100, 120, 200, 120);
    ElementMap groups = new ElementMap();
    groups.set(e1, "bus");
    groups.set(e2, "bus");
    g.addDataProvider(OrthogonalRouter.EDGE_GROUP_KEY, groups);
    new SegmentDistributor().doLayout(g);
    assertEquals(100, g.bends(e1).point(1).x, 1e-9);
    assertEquals(100, g.bends(e2).point(1).x, 1e-9);
  }

  @Test
  void segmentsFarEnoughApartStay() {
    g = new LayoutGraph();
    Edge e1 = edge(0, 0, 100, 0, 100, 100, 200, 100);
    Edge e2 = edge(0, 20, 115, 20, 115, 120, 200, 120);
    new SegmentDistributor().doLayout(g);
    assertEquals(100, g.bends(e1).point(1).x, 1e-9);
    assertEquals(115, g.bends(e2).point(1).x, 1e-9);
  }
}
