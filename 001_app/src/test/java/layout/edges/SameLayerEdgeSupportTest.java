package layout.edges;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.geom.Polyline;
import app.layout.EdgeDataKeys;
import app.layout.EdgeKind;
import app.layout.LayoutGraph;
import app.reflect.Chain;
import app.reflect.Edge;
import app.reflect.ElementMap;
import app.reflect.Node;
import app.reflect.NodeChain;
import app.reflect.SelectedNodes;
import org.junit.jupiter.api.Test;

class SameLayerEdgeSupportTest {

  private LayoutGraph g;
  private SelectedNodes layerOf;
  private Node[] row;

  /** n nodes in one layer, 30 x 30, centres at x = 0, 100, 200, ... and y = 0. */
  private void layer(int n) {
    g = new LayoutGraph();
    layerOf = new ElementMap();
    row = new Node[n];
    for (int i = 0; i < n; i++) {
      row[i] = g.createNode();
      g.setCenter(row[i], 100 * i, 0);
      layerOf.setInt(row[i], 0);
    }
  }

  /** Runs the steps in the order a layered layouter calls them; the nodes keep their places. */
  private SameLayerEdgeSupport run() {
    Chain layerNames = new Chain();
    layerNames.add("layer 0");
    SameLayerEdgeSupport support = new SameLayerEdgeSupport(g, new ElementMap(), layerOf, layerNames,
        new ElementMap(), null, null, null);
    support.collectSameLayerEdges();
    int layers = support.insertSupportLayers(1);
    assertEquals(3, layers, "an upper and a lower support layer");
    assertEquals(3, layerNames.size());

    Chain nodeLayers = new Chain();
    for (int i = 0; i < layers; i++) {
      nodeLayers.add(new NodeChain());
    }
    for (app.reflect.NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
      ((NodeChain) nodeLayers.toList().get(layerOf.getInt(nc.node()))).add(nc.node());
    }
    support.pruneSupportNodes(nodeLayers);
    assertEquals(1, nodeLayers.size(), "empty support layers dropped");
    assertEquals(row.length, g.nodeCount(), "support nodes removed");
    support.assignSupportSlots(nodeLayers);
    support.detachSameLayerEdges();

    Chain boxes = new Chain();
    boxes.add(new NodeBox((NodeChain) nodeLayers.firstValue(), -15, 15));
    support.computeEdgeBounds(boxes);
    support.applyBendPoints(boxes);
    support.reset();
    return support;
  }

  @Test
  void sameLayerEdgeRunsInAChannelAboveTheLayer() {
    layer(3);
    Edge e = g.createEdge(row[0], row[2]);
    SameLayerEdgeSupport support = run();
    assertTrue(g.contains(e));
    Polyline p = g.bends(e);
    assertEquals(4, p.pointCount());
    // edge spacing 20 above the layer's top (-15)
    assertEquals(new Point(0, -35), p.point(1));
    assertEquals(new Point(200, -35), p.point(2));
    assertEquals(1, support.getSameLayerEdges().size());
  }

  @Test
  void overlappingEdgesGetTheirOwnTracks() {
    layer(4);
    Edge e1 = g.createEdge(row[0], row[2]);
    Edge e2 = g.createEdge(row[1], row[3]);
    Edge e3 = g.createEdge(row[3], row[2]);
    run();
    double y1 = g.bends(e1).point(1).y;
    double y2 = g.bends(e2).point(1).y;
    assertNotEquals(y1, y2, "overlapping spans need two tracks");
    assertEquals(20, Math.abs(y1 - y2), 1e-9);
    assertTrue(Math.min(y1, y2) == -55 && Math.max(y1, y2) == -35);
    assertEquals(2, g.bends(e3).pointCount(), "neighbours are joined side to side, without a channel");
    assertEquals(4, g.nodeCount(), "the side support node is gone again");
  }

  @Test
  void bottomSidedEndsUseTheChannelBelow() {
    layer(3);
    Edge e = g.createEdge(row[0], row[2]);
    ElementMap kinds = new ElementMap();
    kinds.set(e, EdgeKind.create((byte) 2));
    g.addDataProvider(EdgeDataKeys.SOURCE_TYPE, kinds);
    g.addDataProvider(EdgeDataKeys.TARGET_TYPE, kinds);
    run();
    Polyline p = g.bends(e);
    assertEquals(new Point(0, 35), p.point(1));
    assertEquals(new Point(200, 35), p.point(2));
  }

  @Test
  void edgesBetweenLayersAreLeftAlone() {
    layer(2);
    layerOf.setInt(row[1], 1);
    Edge e = g.createEdge(row[0], row[1]);
    Chain layerNames = new Chain();
    SameLayerEdgeSupport support = new SameLayerEdgeSupport(g, new ElementMap(), layerOf, layerNames,
        new ElementMap(), null, null, null);
    support.collectSameLayerEdges();
    assertFalse(support.hasSameLayerEdges());
    assertEquals(5, support.insertSupportLayers(5), "nothing to insert");
    assertTrue(g.contains(e));
  }
}
