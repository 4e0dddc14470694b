package app.diagram.tree;

import app.reflect.Node;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A Swing tree model of a hierarchy: the graph is the root, nodes are entries below their parents.
 * Child lists are cached as last reported; sorted by label (locked) a renamed node may move. The
 * hierarchy's model events reach the listeners through a {@link TreeEventBatcher}.
 */
public class TreeModelBridge implements TreeModel {
  final TreeModelOwner model;
  final List<TreeModelListener> listeners = new ArrayList<>();
  /** Cached child lists, by parent (the graph or a node). */
  final Map<Object, List<Node>> containers = new HashMap<>();
  private final Set<Object> dirty = new HashSet<>();
  private final Comparator<Object> order;

  /** With sortByName the children are ordered by label text (group nodes last). */
  public TreeModelBridge(TreeModelOwner owner, boolean sortByName) {
    this.model = owner;
    this.order = sortByName ? new NodeNameComparator(owner) : null;
    owner.addModelSource(new TreeEventBatcher(this, new ToStringComparator()));
    owner.addBridge(this);
  }

  static boolean isLocked(TreeModelBridge b) { return b.order != null; }

  private List<Node> compute(Object parent) {
    List<Node> list = model.childrenOf(parent);
    if (order != null) {
      list.sort(order);
    }
    return list;
  }

  private List<Node> children(Object parent) { return containers.computeIfAbsent(parent, this::compute); }

  /** The node's index among its parent's children as they are now; the cached list is renewed later. */
  static int indexOf(TreeModelBridge b, Node n) {
    Object parent = b.model.parentKey(n);
    b.dirty.add(parent);
    return b.compute(parent).indexOf(n);
  }

  /** The node's index in the cached list holding it, which loses it. */
  static int removedIndex(TreeModelBridge b, Node n) {
    for (List<Node> list : b.containers.values()) {
      int i = list.indexOf(n);
      if (i >= 0) {
        list.remove(i);
        return i;
      }
    }
    return b.compute(b.model.parentKey(n)).indexOf(n);
  }

  static int changedIndex(TreeModelBridge b, Node n) { return b.children(b.model.parentKey(n)).indexOf(n); }

  /** Forgets the node's own cached child list. */
  void removeContainer(Node n) { containers.remove(n); }

  void flushDirty() {
    for (Object key : dirty) {
      containers.remove(key);
    }
    dirty.clear();
  }

  void clearCache() {
    containers.clear();
    dirty.clear();
  }

  public Object getRoot() { return model.rootContainer(); }

  public Object getChild(Object parent, int index) { return children(parent).get(index); }

  public int getChildCount(Object parent) { return children(parent).size(); }

  public boolean isLeaf(Object node) { return node instanceof Node && !model.hasChildren((Node) node); }

  public int getIndexOfChild(Object parent, Object child) { return children(parent).indexOf(child); }

  /** Editing a node's entry renames the node. */
  public void valueForPathChanged(TreePath path, Object newValue) {
    Object last = path.getLastPathComponent();
    if (last instanceof Node) {
      model.getGraph().setLabelText((Node) last, String.valueOf(newValue));
    }
  }

  public void addTreeModelListener(TreeModelListener l) { listeners.add(l); }

  public void removeTreeModelListener(TreeModelListener l) { listeners.remove(l); }
}
