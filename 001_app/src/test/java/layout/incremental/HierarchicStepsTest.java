package layout.incremental;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.ElementMap;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.SelectedNodes;
import org.junit.jupiter.api.Test;

class HierarchicStepsTest {

  private static final BendSink NO_BUNDLES = new BendSink() {
    public boolean supportsBundling() { return false; }
    public boolean accepts(Edge e) { return false; }
    public SelectedNodes getBundleMap() { return null; }
    public void addBend(Edge e, Point p) { fail("no bundling"); }
  };

  @Test
  void longEdgeIsSplitIntoDummiesAndRebuiltThroughThem() {
    LayoutGraph g = new LayoutGraph();
    LayoutData data = new LayoutData();
    Node a = g.createNode();
    Node b = g.createNode();
    Node c = g.createNode();
    data.getNodeData(a).setLayer(0);
    data.getNodeData(b).setLayer(1);
    data.getNodeData(c).setLayer(3);
    Edge shortEdge = g.createEdge(a, b);
    Edge longEdge = g.createEdge(a, c);
    g.setCenter(a, 0, 0);
    g.setCenter(b, 0, 100);
    g.setCenter(c, 0, 300);

    EdgeRouteBuilder builder = new EdgeRouteBuilder();
    builder.routeEdges(g, new LayerAssignment(4), data, new DefaultEdgeFactory(g, data));

    assertTrue(g.contains(shortEdge));
    assertFalse(g.contains(longEdge), "the long edge is hidden while its dummies stand in");
    assertEquals(5, g.nodeCount(), "two dummies for layers 1 and 2");
    assertEquals(4, g.edgeCount());

    // place the dummies, as a node placer would
    int layer = 1;
    for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
      NodeData d = data.getNodeData(nc.node());
      if (d.getType() == NodeData.DUMMY) {
        assertEquals(layer, d.getLayer());
        assertSame(longEdge, d.getEdge());
        g.setCenter(nc.node(), 80, layer++ * 100);
      }
    }

    builder.routeFlaggedEdges(g, data, NO_BUNDLES);

    assertEquals(3, g.nodeCount(), "dummies removed");
    assertTrue(g.contains(longEdge));
    assertEquals(2, g.edgeCount());
    app.geom.Polyline path = g.bends(longEdge);
    assertEquals(new Point(0, 0), path.point(0));
    assertEquals(new Point(80, 100), path.point(1));
    assertEquals(new Point(80, 200), path.point(2));
    assertEquals(new Point(0, 300), path.endPoint());
  }

  @Test
  void edgeSpanningOneLayerIsNotSplit() {
    LayoutGraph g = new LayoutGraph();
    LayoutData data = new LayoutData();
    Node a = g.createNode();
    Node b = g.createNode();
    data.getNodeData(b).setLayer(1);
    Edge e = g.createEdge(a, b);
    assertNull(new EdgeRouteBuilder().routeLongEdge(g, e, new LayerAssignment(2), data,
        new DefaultEdgeFactory(g, data), true));
    assertTrue(g.contains(e));
    assertEquals(2, g.nodeCount());
  }

  @Test
  void routeLongEdgeReturnsTheSegmentChain() {
    LayoutGraph g = new LayoutGraph();
    LayoutData data = new LayoutData();
    Node a = g.createNode();
    Node c = g.createNode();
    data.getNodeData(c).setLayer(4);
    Edge e = g.createEdge(a, c);
    EdgeList chain = new EdgeRouteBuilder().routeLongEdge(g, e, new LayerAssignment(5), data,
        new DefaultEdgeFactory(g, data), true);
    assertEquals(4, chain.size());
    Edge first = (Edge) chain.first().getValue();
    Edge last = (Edge) chain.lastValue();
    assertSame(a, first.getSource());
    assertSame(c, last.getTarget());
    assertSame(e, data.getEdgeData(last).getOriginalEdge());
  }

  @Test
  void gridSnapperWidensTheNodeToTheGridAndRestoresIt() {
    LayoutGraph g = new LayoutGraph();
    LayoutData data = new LayoutData();
    Node a = g.createNode();
    Node m = g.createNode();
    Node b = g.createNode();
    Edge in = g.createEdge(a, m);
    Edge out = g.createEdge(m, b);
    data.getNodeData(m).setType(NodeData.GRID);
    g.setSize(m, 40, 20);
    g.setLocation(m, 100, 100);
    g.setTargetPointRel(in, new Point(7, -10));
    g.setSourcePointRel(out, new Point(7, 10));

    GridSnapper snapper = new GridSnapper(10, (byte) 0, 0);
    assertEquals(30, snapper.snapUp(21), 1e-9);
    assertEquals(20, snapper.snapDown(29), 1e-9);

    snapper.snapToGrid(g, data);
    // port x 7 goes up to the grid line 10: the node grows by 2 * 3 on the x axis
    assertEquals(46, g.getWidth(m), 1e-9);
    assertEquals(10, g.getTargetPointRel(in).x, 1e-9);
    assertEquals(10, g.getSourcePointRel(out).x, 1e-9);
    assertEquals(-10, g.getTargetPointRel(in).y, 1e-9);

    snapper.restore(g, data);
    assertEquals(40, g.getWidth(m), 1e-9);
    assertEquals(7, g.getTargetPointRel(in).x, 1e-9);
    assertEquals(7, g.getSourcePointRel(out).x, 1e-9);
  }

  @Test
  void disabledGridSnapperChangesNothing() {
    GridSnapper snapper = new GridSnapper(0, (byte) 0, 0);
    assertFalse(snapper.isEnabled());
    assertEquals(21.5, snapper.snapUp(21.5), 0);
    assertEquals(Double.MAX_VALUE, new GridSnapper(5, (byte) 0, 0).snapUp(Double.MAX_VALUE), 0);
  }

  @Test
  void flagAndWeightMapsFallBackAsDocumented() {
    Object k1 = "e1";
    Object k2 = "e2";
    ElementMap flags = new ElementMap();
    ElementMap fallback = new ElementMap();
    flags.setBool(k1, false);
    fallback.setBool(k1, true);
    fallback.setBool(k2, true);
    app.reflect.DataProvider chained = new FlagBuilder(flags, fallback).build();
    assertFalse(chained.getBool(k1), "own flag wins even when false");
    assertTrue(chained.getBool(k2), "missing flag falls back");

    ElementMap isConstraint = new ElementMap();
    isConstraint.setBool(k1, true);
    ElementMap constraintFlags = new ElementMap();
    constraintFlags.setBool(k2, true);
    app.reflect.DataProvider w = new ConstraintBuilder(constraintFlags).weights(isConstraint, 3);
    assertEquals(1, w.getDouble(k1), 0);
    assertEquals(3, w.getDouble(k2), 0);
    assertEquals(9, w.getDouble("other"), 0);
  }
}
