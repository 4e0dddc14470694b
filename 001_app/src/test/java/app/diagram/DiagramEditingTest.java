package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.tree.TreeModelOwner;
import app.layout.force.engine.ForceLayouter;
import app.layout.force.engine.LayoutSettings;
import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.NodeChain;
import app.view.DrawingCanvas;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;
import javax.swing.undo.UndoManager;
import org.junit.jupiter.api.Test;

class DiagramEditingTest {

  private static Node node(Graph2D g, String label, double x, double y) {
    Node n = g.createNode();
    g.setSize(n, 40, 20);
    g.setLocation(n, x, y);
    g.setLabelText(n, label);
    return n;
  }

  private static ActionEvent click(Object source) {
    return new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "run");
  }

  @Test
  void selectOutgoingConnectsSelectionToNewSelectedNode() {
    Graph2D g = new Graph2D();
    Node a = node(g, "a", 0, 0);
    Node b = node(g, "b", 100, 0);
    Node c = node(g, "c", 200, 0);
    g.setSelected(a, true);
    g.setSelected(b, true);
    DrawingCanvas canvas = new DrawingCanvas(g);

    new SelectOutgoingAction(null).actionPerformed(click(canvas));

    assertEquals(4, g.nodeCount());
    Node n = g.nodeArray()[3];
    assertSame(n, a.firstOutEdge().target());
    assertSame(n, b.firstOutEdge().target());
    assertNull(c.firstEdge());
    assertTrue(g.isSelected(n));
    assertFalse(g.isSelected(a) || g.isSelected(b));
    // placed centred under its neighbours
    assertEquals(70, g.getRealizer(n).getCenterX(), 1e-9);
    assertEquals(60, g.getRealizer(n).getY(), 1e-9);
  }

  @Test
  void newNodeJoinsTheParentOfMostSelectedNodes() {
    Graph2D g = new Graph2D();
    TreeModelOwner tree = new TreeModelOwner(g);
    Node p = node(g, "p", 0, 0);
    Node a = node(g, "a", 0, 50);
    Node b = node(g, "b", 50, 50);
    Node c = node(g, "c", 100, 50);
    NodeChain ab = new NodeChain();
    ab.add(a);
    ab.add(b);
    tree.moveToParent(ab, p);
    for (Node n : new Node[] {a, b, c}) {
      g.setSelected(n, true);
    }
    DrawingCanvas canvas = new DrawingCanvas(g);
    new SelectionAction(canvas, false).actionPerformed(click(this));

    Node n = g.nodeArray()[4];
    assertSame(p, tree.getParent(n));
    assertSame(a, n.firstOutEdge().target());
    assertEquals(3, n.getSize());

    // one under p, one without parent: a tie leaves the new node at the top level
    g.unselectAll();
    g.setSelected(a, true);
    g.setSelected(c, true);
    new SelectionAction(canvas, true).applySelection(canvas);
    assertNull(tree.getParent(g.nodeArray()[5]));
  }

  @Test
  void nothingSelectedCreatesNothing() {
    Graph2D g = new Graph2D();
    node(g, "a", 0, 0);
    new SelectOutgoingAction(new DrawingCanvas(g)).actionPerformed(click(this));
    assertEquals(1, g.nodeCount());
    assertEquals(0, g.edgeCount());
  }

  @Test
  void copiedSubgraphKeepsInnerEdgesLabelsAndBoxes() {
    Graph2D g = new Graph2D();
    Node a = node(g, "a", 0, 0);
    Node b = node(g, "b", 100, 0);
    Node c = node(g, "c", 200, 0);
    Edge ab = g.createEdge(a, b);
    g.createEdge(b, c);
    NodeChain part = new NodeChain();
    part.add(a);
    part.add(b);

    MappingGraphCopier copier = new MappingGraphCopier(null);
    Graph2D copy = (Graph2D) copier.copy(g, part.nodes(), null);

    assertEquals(2, copy.nodeCount());
    assertEquals(1, copy.edgeCount());
    Node a2 = (Node) copier.getCopy(a);
    Edge ab2 = (Edge) copier.getCopy(ab);
    assertSame(a2, ab2.source());
    assertSame(copier.getCopy(b), ab2.target());
    assertEquals("a", copy.getLabelText(a2));
    assertEquals(100, copy.getRealizer((Node) copier.getCopy(b)).getX(), 1e-9);
    assertNull(copier.getCopy(c));
  }

  @Test
  void removeNodeEditGoesThroughSwingUndoManager() {
    Graph2D g = new Graph2D();
    Node a = node(g, "a", 0, 0);
    UndoManager undo = new UndoManager();
    undo.addEdit(new RemoveNodeEdit(g, a));

    undo.undo();
    assertFalse(g.containsNode(a));
    undo.redo();
    assertTrue(g.containsNode(a));
    assertSame(a, g.nodeArray()[0]);
    assertEquals("a", g.getLabelText(a));
  }

  @Test
  void layoutUndoEditRestoresCoordinatesAndRedoesThem() {
    Graph2D g = new Graph2D();
    Node[] n = new Node[4];
    for (int i = 0; i < n.length; i++) {
      n[i] = node(g, "n" + i, 0, 0);
    }
    for (int i = 0; i < n.length; i++) {
      g.createEdge(n[i], n[(i + 1) % n.length]);
    }
    Edge e = g.edgeArray()[0];
    g.getCoordinates(e).addBend(5, 5);
    g.getRealizer(n[0]).getLabel().setOffset(3, 4);

    LayoutUndoEdit edit = new LayoutUndoEdit(g, g.nodes(), g.edges(), false);
    new ForceLayouter(new LayoutSettings()).doLayout(g);
    g.getCoordinates(e).clearBends();
    g.getRealizer(n[0]).getLabel().setOffset(0, 0);
    double laidOutX = g.getRealizer(n[1]).getX();
    assertNotEquals(0, laidOutX);

    edit.undo();
    for (Node node : n) {
      assertEquals(0, g.getRealizer(node).getX(), 1e-9);
      assertEquals(0, g.getRealizer(node).getY(), 1e-9);
    }
    assertEquals(1, g.getCoordinates(e).getBendCount());
    assertEquals(3, g.getRealizer(n[0]).getLabel().getOffsetX(), 1e-9);
    edit.redo();
    assertEquals(laidOutX, g.getRealizer(n[1]).getX(), 1e-9);
    assertEquals(0, g.getCoordinates(e).getBendCount());

    // restoring with kept bounds: the boxes stay, only the label offset goes back
    LayoutUndoEdit keepBounds = new LayoutUndoEdit(g, g.nodes(), null, true);
    g.setLocation(n[0], 500, 500);
    g.getRealizer(n[0]).getLabel().setOffset(9, 9);
    keepBounds.undo();
    assertEquals(500, g.getRealizer(n[0]).getX(), 1e-9);
    assertEquals(0, g.getRealizer(n[0]).getLabel().getOffsetX(), 1e-9);
  }

  @Test
  void hitTestFindsTopmostNodeByShapeThenEdges() {
    Graph2D g = new Graph2D();
    Node box = node(g, "box", 0, 0);
    Node tri = node(g, "tri", 100, 0);
    g.setRealizer(tri, new PolyNodeRealizer(0.5, 0, 1, 1, 0, 1));
    Node round = node(g, "round", 200, 0);
    Map<Class, Object> handlers = new HashMap<>();
    handlers.put(NodeHitTester.class, (NodeHitTester) (r, x, y, dx, dy, p) ->
        Point2D.distance(x, y, r.getCenterX(), r.getCenterY()) <= r.getHeight() / 2);
    int[] initialized = {0};
    handlers.put(RealizerInitializer.class, (RealizerInitializer) r -> initialized[0]++);
    g.setRealizer(round, new GenericNodeRealizer("round", handlers));
    Node over = node(g, "over", 20, 10);
    g.createEdge(box, round);
    DrawingCanvas canvas = new DrawingCanvas(g);

    assertSame(over, canvas.nodeAt(25, 15));
    assertSame(box, canvas.nodeAt(5, 5));
    assertSame(tri, canvas.nodeAt(120, 15));
    assertNull(canvas.nodeAt(102, 2), "corner of the triangle's box");
    assertSame(round, canvas.nodeAt(220, 10));
    assertNull(canvas.nodeAt(202, 1), "corner of the round node's box");
    assertEquals(1, initialized[0]);
    assertEquals("round", g.getRealizer(round).getKey());
    assertSame(g.edgeArray()[0], canvas.elementAt(150, 10));
    assertNull(canvas.elementAt(150, 30));

    canvas.setView(100, 0, 2);
    assertSame(tri, canvas.nodeAt(canvas.toWorldX(40), canvas.toWorldY(30)));
    canvas.setHitTester((r, x, y) -> false);
    assertNull(canvas.elementAt(5, 5));
  }

  @Test
  void draggedPortFollowsPointerAndDropOnNodeConnects() {
    Graph2D g = new Graph2D();
    Node a = node(g, "a", 0, 0);
    Node b = node(g, "b", 100, 0);
    Node c = node(g, "c", 200, 0);
    Edge ab = g.createEdge(a, b);
    DrawingCanvas canvas = new DrawingCanvas(g);
    canvas.setView(0, 0, 2);
    EdgePort port = g.getRealizer(ab).getTargetPort();
    assertEquals(120, port.getX(), 1e-9);

    NodeDragHandler drag = new NodeDragHandler(port, canvas, (byte) 1);
    drag.mousePressed(mouse(canvas, MouseEvent.MOUSE_PRESSED, 240, 20));
    drag.mouseDragged(mouse(canvas, MouseEvent.MOUSE_DRAGGED, 210, 30));
    assertEquals(105, port.getX(), 1e-9);
    assertEquals(15, port.getY(), 1e-9);
    assertEquals(5, port.getOffsetX(), 1e-9);
    drag.revert();
    assertEquals(120, port.getX(), 1e-9);

    DropSupport drop = new DropSupport(canvas);
    assertTrue(drop.importData(DropSupport.transferableOf(a), new Point2D.Double(420, 20)));
    assertSame(c, g.edgeArray()[1].target());
    assertSame(a, g.edgeArray()[1].source());
    assertFalse(drop.importData(DropSupport.transferableOf(a), new Point2D.Double(10, 10)), "onto itself");
    assertFalse(drop.importData(DropSupport.transferableOf(a), new Point2D.Double(300, 300)), "onto nothing");
    assertFalse(drop.importData(DropSupport.transferableOf(new Graph2D().createNode()), new Point2D.Double(420, 20)));
    assertEquals(2, g.edgeCount());
  }

  private static MouseEvent mouse(DrawingCanvas c, int id, int x, int y) {
    return new MouseEvent(c, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
  }

  @Test
  void connectorConfigsNeedPathAndBendHandlersAndInstallOnce() {
    ConnectorConfigRegistry reg = new ConnectorConfigRegistry(null);
    Map<Class, Object> bad = new HashMap<>();
    bad.put(PathCalculator.class, new DefaultPathCalculator());
    assertThrows(IllegalArgumentException.class, () -> reg.register("bad", bad));
    assertTrue(reg.getNames().isEmpty());

    Map config = reg.createDefaultConfigMap();
    int[] installs = {0};
    config.put(ConfigInstallHandler.class, (ConfigInstallHandler) c -> installs[0]++);
    reg.register("dashed", config);
    assertSame(config.get(BendHandler.class), reg.lookup("dashed", BendHandler.class));
    assertNull(reg.lookup("dashed", DefaultBendHandler.class), "keys match by exact class");

    ConfigurableConnector conn = new ConfigurableConnector();
    reg.applyConfig(conn, "dashed");
    reg.applyConfig(conn, "dashed");
    assertEquals("dashed", conn.getConfigName());
    assertEquals(1, installs[0]);
    assertEquals(1, conn.getConfigChangeCount());
    reg.unregister("dashed");
    assertThrows(IllegalArgumentException.class, () -> reg.applyConfig(conn, "dashed"));
  }
}
