package app.diagram.tree;

import app.diagram.GraphNodeRealizer;
import app.reflect.GraphEvent;
import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import app.reflect.NodeChain;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grouping of a diagram's nodes into a tree: each node may have a parent node. The root of the
 * tree is the graph. Graph changes (node created, removed, reinserted, batches) and label or
 * realizer changes become model events for the trees shown of it.
 */
public class TreeModelOwner {
  /** Off: a debugging switch that cuts the event walks short. */
  static boolean enabled;

  private final GraphNodeRealizer graph;
  private final Map<Node, Node> parents = new HashMap<>();
  private final List<TreeModelSource> sources = new ArrayList<>();
  private final List<TreeModelBridge> bridges = new ArrayList<>();

  public TreeModelOwner(GraphNodeRealizer graph) {
    this.graph = graph;
    graph.setHierarchy(this);
    graph.addGraphListener(new GraphEventHandler(this));
    graph.addGraphListener(this::translate);
    graph.addGraph2DListener(new RealizerChangeListener());
  }

  /** The hierarchy of the graph, or null. */
  public static TreeModelOwner forGraph(Object graph) {
    return graph instanceof GraphNodeRealizer ? ((GraphNodeRealizer) graph).getHierarchy() : null;
  }

  /** Drops the cached child lists of every tree of the hierarchy. */
  static void refresh(TreeModelOwner owner) {
    for (TreeModelBridge b : owner.bridges) {
      b.clearCache();
    }
  }

  private void translate(GraphEvent e) {
    switch (e.getType()) {
      case GraphEvent.NODE_CREATED:
      case GraphEvent.NODE_REINSERTED:
        dispatch(new ModelEvent(this, (byte) 0, graph, e.getData()));
        break;
      case GraphEvent.BEFORE_NODE_REMOVAL: {
        Node n = (Node) e.getData();
        dispatch(new ModelEvent(this, (byte) 1, graph, n));
        Node up = parents.remove(n);
        for (Map.Entry<Node, Node> p : parents.entrySet()) {
          if (p.getValue() == n) {
            p.setValue(up);
          }
        }
        parents.values().removeIf(v -> v == null);
        break;
      }
      case GraphEvent.BEGIN_UPDATE:
        dispatch(new ModelEvent(this, (byte) 10, graph, null));
        break;
      case GraphEvent.END_UPDATE:
        dispatch(new ModelEvent(this, (byte) 11, graph, null));
        break;
      default:
    }
  }

  void addModelSource(TreeModelSource source) { sources.add(source); }

  void addBridge(TreeModelBridge bridge) { bridges.add(bridge); }

  void dispatch(ModelEvent event) {
    for (TreeModelSource s : new ArrayList<>(sources)) {
      s.onModelEvent(event);
    }
  }

  public GraphNodeRealizer getGraph() { return graph; }

  /** The node's parent, or null for a top-level node. */
  public Node getParent(Node n) { return parents.get(n); }

  /** A node heading a subtree: one that has children. */
  public boolean isRootNode(Node n) { return parents.containsValue(n); }

  boolean hasChildren(Node n) { return isRootNode(n); }

  /** Makes the parent (null: the top level) the parent of every node of the chain. */
  public void moveToParent(NodeChain chain, Node parent) {
    if (chain.isEmpty()) {
      return;
    }
    for (Node p = parent; p != null; p = parents.get(p)) {
      for (NodeCursor nc = chain.nodes(); nc.valid(); nc.next()) {
        if (nc.current() == p) {
          throw new IllegalArgumentException("a node cannot be moved below itself");
        }
      }
    }
    Object oldParent = parents.get(chain.nodes().current());
    ModelEvent moved = new ModelEvent(this, (byte) 3, oldParent, chain);
    for (NodeCursor nc = chain.nodes(); nc.valid(); nc.next()) {
      if (parent == null) {
        parents.remove(nc.current());
      } else {
        parents.put(nc.current(), parent);
      }
    }
    dispatch(moved);
  }

  /** The children of the graph (top-level nodes) or of a node, in graph order. */
  List<Node> childrenOf(Object parent) {
    List<Node> list = new ArrayList<>();
    Object key = parent == graph ? null : parent;
    for (NodeCursor nc = graph.nodes(); nc.valid(); nc.next()) {
      if (parents.get(nc.current()) == key) {
        list.add(nc.current());
      }
    }
    return list;
  }

  /** The tree parent of a node: its parent node, or the graph. */
  Object parentKey(Node n) {
    Node p = parents.get(n);
    return p == null ? graph : p;
  }

  GraphNodeContainer rootContainer() { return graph; }

  /** The containers of this hierarchy are all the one graph, so any two have the graph in common. */
  GraphNodeContainer commonContainer(GraphNodeContainer a, GraphNodeContainer b) { return graph; }

  /** The children of a node, as a container. */
  GraphNodeContainer containerOf(Node n) { return new GroupContents(n); }

  /**
   * The tree path to the parent of a node; for a container (the graph or a node's contents) the
   * path to the container itself.
   */
  Object[] pathOf(Object o) {
    if (o instanceof GroupContents) {
      return chainPath(((GroupContents) o).group, true);
    }
    if (o instanceof Node) {
      return chainPath(parents.get(o), true);
    }
    return new Object[] {graph};
  }

  /** The path from the graph down to the node (with the node itself when inclusive). */
  Object[] chainPath(Object node, boolean inclusive) {
    List<Object> path = new ArrayList<>();
    for (Object p = node instanceof Node ? (inclusive ? node : parents.get(node)) : null; p != null; p = parents.get(p)) {
      path.add(0, p);
    }
    path.add(0, graph);
    return path.toArray();
  }

  void visitContainers(SelectionVisitor visitor) { visitor.visit(graph); }

  /** The child nodes of a group node, seen as a container. */
  private final class GroupContents extends GraphNodeContainer {
    final Node group;

    GroupContents(Node group) {
      this.group = group;
    }

    @Override
    public NodeCursor nodes() { return new NodeChain(new ListCursorOf(childrenOf(group))).nodes(); }
  }

  private static final class ListCursorOf implements NodeCursor {
    private final List<Node> list;
    private int i;

    ListCursorOf(List<Node> list) {
      this.list = list;
    }

    public boolean valid() { return i < list.size(); }

    public void next() { i++; }

    public Node current() { return list.get(i); }

    public int size() { return list.size(); }
  }
}
