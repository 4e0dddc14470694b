package app.diagram.tree;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.Graph2D;
import app.diagram.PolyNodeRealizer;
import app.reflect.Node;
import app.reflect.NodeChain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;

class DiagramTreeTest {

  /** Records each Swing tree event as "kind path indices". */
  static final class Recorder implements TreeModelListener {
    final List<String> events = new ArrayList<>();

    private void add(String kind, TreeModelEvent e) {
      events.add(kind + " " + e.getTreePath() + " " + Arrays.toString(e.getChildIndices()));
    }

    public void treeNodesChanged(TreeModelEvent e) { add("changed", e); }

    public void treeNodesInserted(TreeModelEvent e) { add("inserted", e); }

    public void treeNodesRemoved(TreeModelEvent e) { add("removed", e); }

    public void treeStructureChanged(TreeModelEvent e) { add("structure", e); }
  }

  private static Node node(Graph2D g, String label) {
    Node n = g.createNode();
    g.setLabelText(n, label);
    return n;
  }

  @Test
  void treeFollowsInsertRenameRemove() {
    Graph2D g = new Graph2D();
    TreeModelOwner owner = new TreeModelOwner(g);
    TreeModelBridge model = new TreeModelBridge(owner, false);
    JTree tree = new JTree(model);
    Node a = node(g, "a");
    Recorder r = new Recorder();
    model.addTreeModelListener(r);
    String root = "[" + g + "]";

    Node b = node(g, "b");
    g.setLabelText(b, "bee");
    g.removeNode(a);

    // the new node's entry, its label set twice ("b", "bee"), then the removal of a (index 0)
    assertEquals(List.of("inserted " + root + " [1]", "changed " + root + " [1]", "changed " + root + " [1]",
        "removed " + root + " [0]"), r.events);
    assertEquals(1, tree.getRowCount() - (tree.isRootVisible() ? 1 : 0));
    assertSame(b, model.getChild(g, 0));
    assertTrue(model.isLeaf(b));
  }

  @Test
  void sortedTreeMovesRenamedNodeAndIgnoresSameKindRealizerSwap() {
    Graph2D g = new Graph2D();
    TreeModelOwner owner = new TreeModelOwner(g);
    TreeModelBridge model = new TreeModelBridge(owner, true);
    node(g, "b");
    Node c = node(g, "c");
    assertEquals(2, model.getChildCount(g));
    Recorder r = new Recorder();
    model.addTreeModelListener(r);
    String root = "[" + g + "]";

    g.setLabelText(c, "a");
    assertEquals(List.of("removed " + root + " [1]", "inserted " + root + " [0]"), r.events);
    assertSame(c, model.getChild(g, 0));

    r.events.clear();
    g.setRealizer(c, new app.diagram.NodeRealizer());
    assertTrue(r.events.isEmpty(), "same kind of realizer");
    g.setRealizer(c, new PolyNodeRealizer(0, 0, 1, 0, 0, 1));
    assertEquals(2, r.events.size(), "a polygon realizer is reported");

    // editing the entry in the tree renames the node
    model.valueForPathChanged(new TreePath(new Object[] {g, c}), "z");
    assertEquals("z", g.getLabelText(c));
    assertSame(c, model.getChild(g, 1));
  }

  @Test
  void batchIsHeldBackAndMergedOrReplayed() {
    Graph2D g = new Graph2D();
    TreeModelBridge model = new TreeModelBridge(new TreeModelOwner(g), false);
    Recorder r = new Recorder();
    model.addTreeModelListener(r);
    String root = "[" + g + "]";

    g.beginUpdate();
    node(g, "a");
    g.beginUpdate();
    node(g, "b");
    g.endUpdate();
    assertTrue(r.events.isEmpty(), "nothing before the outermost batch ends");
    g.endUpdate();
    assertEquals(List.of("structure " + root + " []"), r.events);

    r.events.clear();
    g.beginUpdate();
    g.createNode();
    g.endUpdate();
    assertEquals(List.of("inserted " + root + " [2]"), r.events, "a single queued event is replayed");
    assertThrows(IllegalStateException.class, g::endUpdate);
  }

  @Test
  void movedChainIsRemovedAndInsertedBelowItsNewParent() {
    Graph2D g = new Graph2D();
    TreeModelOwner owner = new TreeModelOwner(g);
    TreeModelBridge model = new TreeModelBridge(owner, false);
    Node p = node(g, "p");
    Node a = node(g, "a");
    model.getChildCount(g);
    Recorder r = new Recorder();
    model.addTreeModelListener(r);
    NodeChain chain = new NodeChain();
    chain.add(a);

    owner.moveToParent(chain, p);

    assertEquals(List.of("removed [" + g + "] [1]", "inserted [" + g + ", " + p + "] [0]"), r.events);
    assertFalse(model.isLeaf(p));
    assertSame(a, model.getChild(p, 0));
    NodeChain self = new NodeChain();
    self.add(p);
    assertThrows(IllegalArgumentException.class, () -> owner.moveToParent(self, a));

    g.setSelected(a, true);
    TreeModelController controller = new TreeModelController(owner, g);
    assertEquals(List.of(a), controller.selectedNodes());
    assertEquals(new TreePath(new Object[] {g, p, a}), controller.selectionPaths()[0]);
    assertSame(g, g.getShownIn());
  }
}
