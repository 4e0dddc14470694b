package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.GeomUtil;
import app.geom.Polyline;
import app.geom.Rect;
import app.layout.force.engine.ForceLayouter;
import app.layout.force.engine.LayoutSettings;
import app.reflect.Edge;
import app.reflect.ElementMap;
import app.reflect.Node;
import app.util.LabelText;
import java.util.ArrayList;
import java.util.List;
import layout.edgeroute.OrthogonalRouter;
import org.junit.jupiter.api.Test;

class GraphLayouterTest {

  private LayoutGraphImpl model;
  private final List<LabelText> labels = new ArrayList<>();

  private Node node(double x, double y, String label) {
    Node n = model.createNode();
    model.setCenter(n, x, y);
    NodeLabelLayoutImpl l = new NodeLabelLayoutImpl();
    l.setText(new LabelText(label, 40, 12));
    model.getLabelAdder().addNodeLabelLayout(n, l);
    return n;
  }

  private Edge edge(Node s, Node t, String label) {
    Edge e = model.createEdge(s, t);
    EdgeLabelImpl l = new EdgeLabelImpl();
    l.setText(new LabelText(label, 30, 10));
    model.getLabelAdder().addEdgeLabelLayout(e, l);
    return e;
  }

  private void triangle() {
    model = new LayoutGraphImpl();
    Node a = node(0, 0, "A");
    Node b = node(60, 0, "B");
    Node c = node(30, 50, "C");
    edge(a, b, "ab");
    edge(b, c, "bc");
    edge(c, a, "ca");
  }

  private static List<LabelText> allLabels(LayoutGraph g) {
    List<LabelText> out = new ArrayList<>();
    for (Node n : g.nodeArray()) {
      for (NodeLabelLayout l : g.getNodeLabelLayouts(n)) {
        out.add(l.getText());
      }
    }
    for (Edge e : g.edgeArray()) {
      for (EdgeLabelLayout l : g.getEdgeLabelLayouts(e)) {
        out.add(l.getText());
      }
    }
    return out;
  }

  private static void assertNoOverlaps(LayoutGraph g) {
    List<LabelText> ls = allLabels(g);
    for (int i = 0; i < ls.size(); i++) {
      Rect box = ls.get(i).getBox();
      for (int j = i + 1; j < ls.size(); j++) {
        assertFalse(box.intersects(ls.get(j).getBox()), ls.get(i) + " overlaps " + ls.get(j));
      }
      for (Node n : g.nodeArray()) {
        assertFalse(box.intersects(g.getBounds(n)), ls.get(i) + " overlaps node " + n);
      }
      for (Edge e : g.edgeArray()) {
        Polyline p = g.bends(e);
        for (int k = 0; k < p.size(); k++) {
          assertFalse(GeomUtil.rectIntersectsLine(box.x, box.y, box.getMaxX(), box.getMaxY(),
              p.point(k).x, p.point(k).y, p.point(k + 1).x, p.point(k + 1).y), ls.get(i) + " crosses " + e);
        }
      }
    }
  }

  @Test
  void labelsArePlacedWithoutOverlaps() {
    triangle();
    new LabelPlacer().doLayout(model);
    assertNoOverlaps(model);
    for (Node n : model.nodeArray()) {
      assertNotNull(model.getNodeLabelLayouts(n)[0].getPosition());
    }
    assertEquals("N", model.getNodeLabelLayouts(model.nodeArray()[0])[0].getPosition());
  }

  @Test
  void aLabelIsAddedOnce() {
    triangle();
    Node a = model.nodeArray()[0];
    NodeLabelLayout l = model.getNodeLabelLayouts(a)[0];
    IllegalArgumentException ex = assertThrows(IllegalArgumentException.class,
        () -> model.getLabelAdder().addNodeLabelLayout(a, l));
    assertEquals("NodeLabelLayout already added!", ex.getMessage());
    assertSame(a, model.getNodeOfLabel(l));
    assertEquals(1, model.getNodeLabelLayouts(a).length);
  }

  @Test
  void graphLayouterLaysOutACopyAndWritesTheResultBack() {
    triangle();
    Node fixed = node(300, 300, "D");
    edge(model.nodeArray()[0], fixed, "ad");
    ElementMap inertia = new ElementMap();
    inertia.setDouble(fixed, 1.0);
    model.addDataProvider(ForceLayouter.INERTIA_DP_KEY, inertia);

    GraphLayouter gl = new GraphLayouter(model, model);
    assertEquals(4, gl.nodeCount());
    assertEquals(4, gl.edgeCount());
    LayoutSettings roomy = new LayoutSettings();
    roomy.setMinStep(150);
    roomy.setMaxStep(200);
    new ForceLayouter(roomy).doLayout(gl);
    new OrthogonalRouter().doLayout(gl);
    new LabelPlacer().doLayout(gl);
    assertEquals(30, model.getCenter(model.nodeArray()[1]).y + 30, 1e-9, "model untouched before applyLayout");

    gl.applyLayout();
    for (Node n : gl.nodeArray()) {
      Node m = (Node) gl.getNodeObject(n);
      assertEquals(gl.getCenter(n), model.getCenter(m));
    }
    assertEquals(new app.geom.Point(300, 300), model.getCenter(fixed), "inertia read through the layouter");
    for (Edge e : gl.edgeArray()) {
      Edge m = (Edge) gl.getEdgeObject(e);
      assertEquals(gl.bends(e).pointCount(), model.bends(m).pointCount());
      assertEquals(gl.bends(e).endPoint(), model.bends(m).endPoint());
    }
    assertNoOverlaps(model);
    for (Node n : gl.nodeArray()) {
      LabelText placed = gl.getNodeLabelLayouts(n)[0].getText();
      LabelText written = model.getNodeLabelLayouts((Node) gl.getNodeObject(n))[0].getText();
      assertEquals(placed.getX(), written.getX());
      assertEquals(placed.getY(), written.getY());
    }
  }

  @Test
  void populateFollowsTheModel() {
    triangle();
    GraphLayouter gl = new GraphLayouter(model, model);
    Node extra = node(100, 100, "E");
    model.removeNode(model.nodeArray()[0]);
    gl.populate();
    assertEquals(3, gl.nodeCount());
    assertEquals(1, gl.edgeCount(), "the two edges at the removed node are gone");
    assertNotNull(gl.getNodeOf(extra));
  }
}
