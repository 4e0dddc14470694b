package app.reflect;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.layout.LayoutGraph;
import app.layout.LayoutRunner;
import app.layout.Layouter;
import org.junit.jupiter.api.Test;

class GraphModelTest {

  @Test
  void removingANodeTakesItsEdgesAndRenumbers() {
    GraphNodeContainer g = new GraphNodeContainer();
    Node a = g.createNode();
    Node b = g.createNode();
    Node c = g.createNode();
    Edge ab = g.createEdge(a, b);
    Edge bc = g.createEdge(b, c);
    Edge ca = g.createEdge(c, a);
    NodeCursor before = g.nodes();
    g.removeNode(b);
    assertEquals(3, before.size(), "a cursor walks the nodes it started with");
    assertNull(ab.getGraph());
    assertNull(bc.getGraph());
    assertSame(g, ca.getGraph());
    assertEquals(1, c.index(), "indices stay dense");
    assertThrows(IllegalStateException.class, () -> g.reinsertEdge(ab), "an end is missing");
    g.reInsertNode(b);
    g.reinsertEdge(ab);
    assertSame(ab, a.firstOutEdge());
    assertSame(b, ab.opposite(a));
    assertThrows(IllegalArgumentException.class, () -> ab.opposite(c));
  }

  @Test
  void chainCellsCanBeRemovedWhileWalking() {
    Chain c = new Chain();
    for (int i = 0; i < 5; i++) {
      c.add(i);
    }
    for (ListItem item = c.first(); item != null; item = item.next()) {
      if (((Integer) item.getValue()) % 2 == 0) {
        c.removeItem(item);
      }
    }
    assertEquals(java.util.List.of(1, 3), c.toList());
    Chain path = new Chain();
    path.add(new Point(0, 0));
    path.add(new Point(5, 0));
    path.add(new Point(5, 0));
    path.add(new Point(10, 0));
    path.add(new Point(10, 10));
    path.simplify();
    assertEquals(java.util.List.of(new Point(0, 0), new Point(10, 0), new Point(10, 10)), path.toList());
  }

  @Test
  void bufferedRunnerPutsTheDrawingBackWhenTheLayoutFails() {
    LayoutGraph g = new LayoutGraph();
    Node n = g.createNode();
    g.setCenter(n, 7, 8);
    LayoutRunner runner = new LayoutRunner() {
      protected Layouter createLayouter() {
        return new Layouter() {
          public boolean canLayout(LayoutGraph graph) { return true; }
          public void doLayout(LayoutGraph graph) {
            graph.setCenter(n, 100, 100);
            throw new IllegalStateException("broken layout");
          }
        };
      }
    };
    runner.setBuffered(true);
    assertThrows(IllegalStateException.class, () -> runner.run(g));
    assertEquals(new Point(7, 8), g.getCenter(n));
  }
}
