package layout.edgeroute;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.geom.Polyline;
import app.layout.LayoutGraph;
import app.reflect.Chain;
import app.reflect.Edge;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

class OctilinearStageTest {

  private static Polyline smooth(double... xy) {
    LayoutGraph g = new LayoutGraph();
    Node a = g.createNode();
    Node b = g.createNode();
    g.setCenter(a, xy[0], xy[1]);
    g.setCenter(b, xy[xy.length - 2], xy[xy.length - 1]);
    Edge e = g.createEdge(a, b);
    Chain c = new Chain();
    for (int i = 0; i < xy.length; i += 2) {
      c.add(new Point(xy[i], xy[i + 1]));
    }
    g.setPath(e, c);
    new OctilinearStage().doLayout(g);
    return g.bends(e);
  }

  private static void assertPath(Polyline p, double... xy) {
    assertEquals(xy.length / 2, p.pointCount(), "points");
    for (int i = 0; i < xy.length; i += 2) {
      assertEquals(new Point(xy[i], xy[i + 1]), p.point(i / 2));
    }
  }

  @Test
  void cornersAreCutAtFortyFiveDegrees() {
    assertPath(smooth(0, 0, 100, 0, 100, 100, 200, 100),
        0, 0, 80, 0, 100, 20, 100, 80, 120, 100, 200, 100);
  }

  @Test
  void aShortStepBetweenOppositeTurnsBecomesOneSlant() {
    assertPath(smooth(0, 0, 100, 0, 100, 30, 200, 30),
        0, 0, 85, 0, 115, 30, 200, 30);
  }

  @Test
  void aFreeSlantIsMadeAxisParallelFirst() {
    assertPath(smooth(0, 0, 50, 0, 80, 60, 80, 100),
        0, 0, 60, 0, 80, 20, 80, 100);
  }
}
