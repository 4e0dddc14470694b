package app.layout.force.engine;

import static org.junit.jupiter.api.Assertions.*;

import app.layout.LayoutGraph;
import app.reflect.ElementMap;
import app.reflect.Node;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class ForceLayoutTest {

  @Test
  void forceLayoutGivesDistinctPositionsInsideBounds() {
    LayoutGraph g = new LayoutGraph();
    Node[] n = new Node[6];
    for (int i = 0; i < n.length; i++) {
      n[i] = g.createNode();
    }
    for (int i = 0; i < n.length; i++) {
      g.createEdge(n[i], n[(i + 1) % n.length]);
    }
    g.createEdge(n[0], n[3]);

    ForceLayouter layouter = new ForceLayouter(new LayoutSettings());
    Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, 200, 150);
    layouter.setBounds(bounds);
    layouter.doLayout(g);

    Set<String> seen = new HashSet<>();
    for (Node node : n) {
      app.geom.Point c = g.getCenter(node);
      assertTrue(bounds.contains(c.x, c.y), "centre " + c + " outside " + bounds);
      assertTrue(seen.add(Math.round(c.x) + "," + Math.round(c.y)), "two nodes share " + c);
    }
    // the nodes spread out: no two centres closer than a third of a node
    for (Node a : n) {
      for (Node b : n) {
        if (a != b) {
          assertTrue(g.getCenter(a).distanceTo(g.getCenter(b)) > 10);
        }
      }
    }

    // without bounds no two boxes overlap
    new ForceLayouter(new LayoutSettings()).doLayout(g);
    for (Node a : n) {
      for (Node b : n) {
        if (a != b) {
          assertFalse(g.getBounds(a).intersects(g.getBounds(b)), a + " overlaps " + b);
        }
      }
    }
  }

  @Test
  void boundsLayoutShrinksAroundCentreAndKeepsFixedNodes() {
    LayoutGraph g = new LayoutGraph();
    Node a = g.createNode();
    Node b = g.createNode();
    Node fixed = g.createNode();
    g.createEdge(a, b);
    g.setCenter(a, -400, 0);
    g.setCenter(b, 400, 0);
    g.setCenter(fixed, 1000, 1000);
    ElementMap inertia = new ElementMap();
    inertia.setDouble(fixed, 1.0);
    g.addDataProvider(ForceLayouter.INERTIA_DP_KEY, inertia);

    ForceLayoutGraph fg = new ForceLayoutGraph(g);
    fg.getLayoutNode(fixed).setInertia(1.0);
    LayoutContext ctx = new LayoutContext(fg, new LayoutSettings());
    new BoundsLayout(new Rectangle2D.Double(0, 0, 100, 100)).execute(ctx, fg);
    fg.commit();

    // width 100, node width 30: half-width 35 allowed from the centre -> scale 35/400
    assertEquals(50 - 35, g.getCenter(a).x, 1e-9);
    assertEquals(50 + 35, g.getCenter(b).x, 1e-9);
    assertEquals(1000, g.getCenter(fixed).x, 1e-9);
    assertEquals(3, g.nodeCount());
    assertEquals(1, g.edgeCount());
  }

  @Test
  void gridKeepsEveryNodeInsideItsCell() {
    LayoutGraph g = new LayoutGraph();
    app.layout.grid.Grid grid = new app.layout.grid.Grid();
    grid.addRow(0, 5, 5);
    grid.addRow(40, 5, 5);
    grid.addColumn(50, 5, 5);
    grid.addColumn(50, 5, 5);
    grid.attachTo(g);
    ElementMap cells = new ElementMap();
    Node[] n = new Node[4];
    int[][] rc = {{0, 0}, {0, 1}, {1, 0}, {1, 1}};
    for (int i = 0; i < n.length; i++) {
      n[i] = g.createNode();
      // start every node in the wrong corner
      g.setCenter(n[i], rc[i][1] == 0 ? 300 : -300, rc[i][0] == 0 ? 300 : -300);
      cells.set(n[i], grid.cell(rc[i][0], rc[i][1]));
    }
    g.addDataProvider(app.layout.grid.Grid.CELL_DP_KEY, cells);
    g.createEdge(n[0], n[3]);
    g.createEdge(n[1], n[2]);
    g.createEdge(n[0], n[1]);

    new ForceLayouter(new LayoutSettings()).doLayout(g);

    assertEquals(4, g.nodeCount(), "the border anchors are gone");
    java.util.List<app.layout.grid.Column> cols = new java.util.ArrayList<>();
    for (app.reflect.ListCursor lc = grid.getColumns().cursor(); lc.ok(); lc.next()) {
      cols.add((app.layout.grid.Column) lc.current());
    }
    java.util.List<app.layout.grid.Row> rows = new java.util.ArrayList<>();
    for (app.reflect.ListCursor lc = grid.getRows().cursor(); lc.ok(); lc.next()) {
      rows.add((app.layout.grid.Row) lc.current());
    }
    for (int i = 0; i < n.length; i++) {
      app.geom.Rect b = g.getBounds(n[i]);
      app.layout.grid.Column c = cols.get(rc[i][1]);
      app.layout.grid.Row r = rows.get(rc[i][0]);
      assertTrue(b.x >= c.getOrigin() + 5 - 1e-6 && b.getMaxX() <= c.getOrigin() + c.getComputedSize() - 5 + 1e-6,
          "node " + i + " " + b + " outside column " + c.getOrigin() + "+" + c.getComputedSize());
      assertTrue(b.y >= r.getOrigin() + 5 - 1e-6 && b.getMaxY() <= r.getOrigin() + r.getComputedSize() - 5 + 1e-6,
          "node " + i + " " + b + " outside row " + r.getOrigin() + "+" + r.getComputedSize());
    }
    assertTrue(cols.get(1).getOrigin() >= cols.get(0).getOrigin() + cols.get(0).getComputedSize() - 1e-6);
    assertTrue(cols.get(0).getComputedSize() >= 50 && rows.get(1).getComputedSize() >= 40);
  }

  @Test
  void onlySelectedNodesMove() {
    LayoutGraph g = new LayoutGraph();
    Node a = g.createNode();
    Node b = g.createNode();
    Node c = g.createNode();
    g.createEdge(a, b);
    g.createEdge(b, c);
    g.setCenter(a, 0, 0);
    g.setCenter(b, 10, 5);
    g.setCenter(c, 100, 0);
    ElementMap sel = new ElementMap();
    sel.setBool(b, true);
    g.addDataProvider(ForceLayouter.SELECTED_NODES_DP_KEY, sel);
    new ForceLayouter(new LayoutSettings()).doLayout(g);
    assertEquals(new app.geom.Point(0, 0), g.getCenter(a));
    assertEquals(new app.geom.Point(100, 0), g.getCenter(c));
    assertTrue(g.getCenter(b).distanceTo(g.getCenter(a)) > 20, "b moved away from its neighbours");
  }

  @Test
  void hopForceOfANeighbourIsItsValueAlongAUnitDirection() {
    LayoutGraph g = new LayoutGraph();
    Node a = g.createNode();
    Node b = g.createNode();
    g.createEdge(a, b);
    g.setCenter(a, 0, 0);
    g.setCenter(b, 100, 0);
    ForceLayoutGraph fg = new ForceLayoutGraph(g);
    ForceNode fa = fg.getForceNode(a);
    double gap = 100 - fa.getRadius() - fg.getForceNode(b).getRadius();
    Vector3D force = new HopDistanceForce()
        .computeForce(fa, new LayoutContext(fg, new LayoutSettings()), new SimpleVector3D());
    // exponent 2: maxStep^2 / gap^2
    assertEquals(80 * 80 / (gap * gap), force.distanceTo(new SimpleVector3D()), 1e-9);
  }

  @Test
  void boundsLayoutLeavesDrawingWhenANodeIsTooLarge() {
    LayoutGraph g = new LayoutGraph();
    Node a = g.createNode();
    g.setSize(a, 300, 10);
    g.setCenter(a, 500, 500);
    ForceLayoutGraph fg = new ForceLayoutGraph(g);
    new BoundsLayout(new Rectangle2D.Double(0, 0, 100, 100))
        .execute(new LayoutContext(fg, new LayoutSettings()), fg);
    fg.commit();
    assertEquals(500, g.getCenter(a).x, 1e-9);
  }
}
