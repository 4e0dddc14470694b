package layout.parallel;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.GraphNodeRealizer;
import app.editor.Settings;
import app.geom.Polyline;
import app.layout.LayoutGraph;
import app.layout.LayoutOptions;
import app.layout.Layouter;
import app.layout.SequentialLayout;
import app.layout.keys.GraphKeys;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.ElementMap;
import app.reflect.Node;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ParallelEdgesLayoutTest {

  private static GraphNodeRealizer twoNodes() {
    GraphNodeRealizer g = new GraphNodeRealizer();
    Node a = g.createNode();
    Node b = g.createNode();
    g.setCenter(a, 0, 0);
    g.setCenter(b, 200, 0);
    return g;
  }

  @Test
  void parallelEdgesRunAlongsideTheMasterAtTheLineDistance() {
    GraphNodeRealizer g = twoNodes();
    Node a = g.nodeArray()[0];
    Node b = g.nodeArray()[1];
    Edge master = g.createEdge(a, b);
    Edge e2 = g.createEdge(a, b);
    Edge e3 = g.createEdge(b, a);

    ParallelEdgesLayout layout = new ParallelEdgesLayout();
    layout.setGraph(g);
    Settings s = layout.getSettings();
    s.set("USE_ADAPTIVE_LINE_DISTANCE", false);
    s.set("LINE_DISTANCE", 8);
    layout.layoutGraph();

    Polyline m = g.bends(master);
    assertEquals(0, m.point(0).y, 1e-9);
    Polyline p2 = g.bends(e2);
    Polyline p3 = g.bends(e3);
    // the two others sit 8 on either side of the master, the reversed one running back
    assertEquals(8, Math.abs(p2.point(0).y), 1e-9);
    assertEquals(p2.point(0).y, p2.endPoint().y, 1e-9);
    assertEquals(-p2.point(0).y, p3.point(0).y, 1e-9);
    assertTrue(p3.point(0).x > p3.endPoint().x, "reversed edge runs from b to a");
    assertNull(g.getDataProvider(LayoutOptions.AFFECTED_EDGES_KEY), "scope provider restored");
  }

  @Test
  void scopeSelectedEdgesLeavesTheOthersAlone() {
    GraphNodeRealizer g = twoNodes();
    Node a = g.nodeArray()[0];
    Node b = g.nodeArray()[1];
    Edge e1 = g.createEdge(a, b);
    Edge e2 = g.createEdge(a, b);
    Edge e3 = g.createEdge(a, b);
    g.setSelected(e1, true);
    g.setSelected(e3, true);
    ElementMap previous = new ElementMap();
    g.addDataProvider(LayoutOptions.AFFECTED_EDGES_KEY, previous);

    ParallelEdgesLayout layout = new ParallelEdgesLayout();
    layout.setGraph(g);
    layout.getSettings().set("SCOPE", "SELECTED_EDGES");
    layout.getSettings().set("USE_ADAPTIVE_LINE_DISTANCE", false);
    layout.layoutGraph();

    assertEquals(0, g.bends(e2).point(0).y, 1e-9, "unselected edge untouched");
    assertEquals(10, Math.abs(g.bends(e3).point(0).y), 1e-9);
    assertSame(previous, g.getDataProvider(LayoutOptions.AFFECTED_EDGES_KEY));
  }

  @Test
  void adaptiveDistanceAndJoinedEnds() {
    LayoutGraph g = twoNodes();
    Node a = g.nodeArray()[0];
    Node b = g.nodeArray()[1];
    g.createEdge(a, b);
    Edge e2 = g.createEdge(a, b);
    LayoutOptions opt = new LayoutOptions();
    opt.setJoinEndsEnabled(true);
    opt.doLayout(g);
    Polyline p = g.bends(e2);
    // 30 x 30 nodes, 2 edges: min(10, 30 / 2) = 10; joined ends fan out over 20
    assertEquals(4, p.pointCount());
    assertEquals(0, p.point(0).y, 1e-9);
    assertEquals(10, Math.abs(p.point(1).y), 1e-9);
    assertEquals(20, p.point(1).x, 1e-9);
    assertEquals(0, p.endPoint().y, 1e-9);

    g.setSize(a, 12, 12);
    opt.setJoinEndsEnabled(false);
    opt.doLayout(g);
    assertEquals(6, Math.abs(g.bends(e2).point(0).y), 1e-9, "min(10, 12 / 2)");
  }

  @Test
  void sequentialAdapterRunsTheCoreOnlyOnMasterEdges() {
    LayoutGraph g = twoNodes();
    Node a = g.nodeArray()[0];
    Node b = g.nodeArray()[1];
    Node c = g.createNode();
    Edge m = g.createEdge(a, b);
    g.createEdge(a, b);
    Edge single = g.createEdge(b, c);
    List<Edge> seen = new ArrayList<>();
    SequentialLayout seq = new SequentialLayout();
    seq.appendLayouter(new Layouter() {
      public boolean canLayout(LayoutGraph graph) { return true; }
      public void doLayout(LayoutGraph graph) {
        DataProvider sel = graph.getDataProvider(GraphKeys.EDGE_SELECTION);
        for (Edge e : graph.edgeArray()) {
          if (sel.getBool(e)) {
            seen.add(e);
            graph.setSourcePointRel(e, new app.util.Point(0, 5));
            graph.setTargetPointRel(e, new app.util.Point(0, 5));
          }
        }
      }
    });
    LayoutOptions opt = new LayoutOptions();
    opt.setCoreStage(new SequentialLayoutAdapter(seq));
    opt.setAdaptiveLineDistanceEnabled(false);
    opt.doLayout(g);

    assertEquals(List.of(m), seen);
    assertNull(g.getDataProvider(GraphKeys.EDGE_SELECTION), "selection provider removed again");
    assertEquals(5, g.bends(m).point(0).y, 1e-9);
    assertEquals(0, g.bends(single).point(0).y, 1e-9);
  }
}
