package app.diagram;

import app.diagram.tree.TreeModelOwner;
import app.layout.LayoutGraph;
import app.layout.NodeLayout;
import app.reflect.Edge;
import app.reflect.GraphEvent;
import app.reflect.GraphEventListener;
import app.reflect.Node;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A diagram's graph: a layout graph whose nodes and edges can be selected and have realizers
 * (drawing and label). It reports structural changes to {@link GraphEventListener}s and property
 * changes of realizers and labels to {@link Graph2DListener}s.
 */
public class GraphNodeRealizer extends LayoutGraph {
  private final Set<Object> selection = new LinkedHashSet<>();
  private final Map<Node, NodeRealizer> nodeRealizers = new HashMap<>();
  private final Map<Edge, EdgeRealizer> edgeRealizers = new HashMap<>();
  private final List<GraphEventListener> graphListeners = new ArrayList<>();
  private final List<Graph2DListener> graph2DListeners = new ArrayList<>();
  private final List<DiagramView> views = new ArrayList<>();
  private TreeModelOwner hierarchy;
  private int updateDepth;

  public void setSelected(Node n, boolean selected) { select(n, selected); }

  public void setSelected(Edge e, boolean selected) { select(e, selected); }

  private void select(Object o, boolean selected) {
    if (selected) {
      selection.add(o);
    } else {
      selection.remove(o);
    }
  }

  public boolean isSelected(Object element) { return selection.contains(element); }

  public void unselectAll() { selection.clear(); }

  // ---- structure, reported to the graph listeners

  public void addGraphListener(GraphEventListener l) { graphListeners.add(l); }

  public void removeGraphListener(GraphEventListener l) { graphListeners.remove(l); }

  protected void fireGraphEvent(int type, Object data) {
    GraphEvent event = new GraphEvent(this, type, data);
    for (GraphEventListener l : new ArrayList<>(graphListeners)) {
      l.onGraphEvent(event);
    }
  }

  @Override
  public Node createNode() {
    Node n = super.createNode();
    fireGraphEvent(GraphEvent.NODE_CREATED, n);
    return n;
  }

  @Override
  public Edge createEdge(Node source, Node target) {
    Edge e = super.createEdge(source, target);
    fireGraphEvent(GraphEvent.EDGE_CREATED, e);
    return e;
  }

  @Override
  public void removeNode(Node n) {
    if (!containsNode(n)) {
      return;
    }
    fireGraphEvent(GraphEvent.BEFORE_NODE_REMOVAL, n);
    super.removeNode(n);
    selection.remove(n);
    fireGraphEvent(GraphEvent.NODE_REMOVED, n);
  }

  @Override
  public void removeEdge(Edge e) {
    if (!contains(e)) {
      return;
    }
    fireGraphEvent(GraphEvent.BEFORE_EDGE_REMOVAL, e);
    super.removeEdge(e);
    selection.remove(e);
    fireGraphEvent(GraphEvent.EDGE_REMOVED, e);
  }

  @Override
  public void reInsertNode(Node n) {
    if (containsNode(n)) {
      return;
    }
    super.reInsertNode(n);
    fireGraphEvent(GraphEvent.NODE_REINSERTED, n);
  }

  @Override
  public void reinsertEdge(Edge e) {
    if (contains(e)) {
      return;
    }
    super.reinsertEdge(e);
    fireGraphEvent(GraphEvent.EDGE_REINSERTED, e);
  }

  @Override
  public void changeEdge(Edge e, Node source, Node target) {
    fireGraphEvent(GraphEvent.BEFORE_EDGE_CHANGE, e);
    super.changeEdge(e, source, target);
    fireGraphEvent(GraphEvent.EDGE_CHANGED, e);
  }

  /** Opens a batch of changes; batches nest. */
  public void beginUpdate() {
    updateDepth++;
    fireGraphEvent(GraphEvent.BEGIN_UPDATE, null);
  }

  public void endUpdate() {
    if (updateDepth == 0) {
      throw new IllegalStateException("endUpdate without beginUpdate");
    }
    updateDepth--;
    fireGraphEvent(GraphEvent.END_UPDATE, null);
  }

  // ---- realizers and labels, reported to the Graph2D listeners

  public void addGraph2DListener(Graph2DListener l) { graph2DListeners.add(l); }

  public void removeGraph2DListener(Graph2DListener l) { graph2DListeners.remove(l); }

  void fireGraph2DEvent(Graph2DEvent event) {
    for (Graph2DListener l : new ArrayList<>(graph2DListeners)) {
      l.onGraph2DEvent(event);
    }
  }

  /** The node's realizer; a plain {@link NodeRealizer} is made on first use. */
  public NodeRealizer getRealizer(Node n) {
    NodeRealizer r = nodeRealizers.get(n);
    if (r == null) {
      r = new NodeRealizer();
      r.bind(this, n);
      nodeRealizers.put(n, r);
    }
    return r;
  }

  /** Gives the node another realizer (it keeps the node's box and label text). */
  public void setRealizer(Node n, NodeRealizer r) {
    NodeRealizer old = nodeRealizers.get(n);
    if (old != null && r.getLabel().getText().isEmpty()) {
      r.getLabel().setTextSilently(old.getLabel().getText());
    }
    r.bind(this, n);
    nodeRealizers.put(n, r);
    fireGraph2DEvent(new Graph2DEvent(this, n, "realizer", old, r));
  }

  public EdgeRealizer getRealizer(Edge e) {
    EdgeRealizer r = edgeRealizers.get(e);
    if (r == null) {
      r = new EdgeRealizer();
      r.bind(this, e);
      edgeRealizers.put(e, r);
    }
    return r;
  }

  public void setRealizer(Edge e, EdgeRealizer r) {
    EdgeRealizer old = edgeRealizers.put(e, r);
    r.bind(this, e);
    fireGraph2DEvent(new Graph2DEvent(this, e, "realizer", old, r));
  }

  public String getLabelText(Node n) { return getRealizer(n).getLabel().getText(); }

  public void setLabelText(Node n, String text) { getRealizer(n).getLabel().setText(text); }

  // ---- layout states (for undo)

  /** A copy of the node's box and label offset. */
  public NodeLayoutState getNodeState(Node n) {
    NodeLayout l = getNodeLayout(n);
    NodeLabel label = getRealizer(n).getLabel();
    return new NodeLayoutState(new Rectangle2D.Double(l.getX(), l.getY(), l.getWidth(), l.getHeight()),
        new Point2D.Double(label.getOffsetX(), label.getOffsetY()));
  }

  public void setNodeState(Node n, NodeLayoutState state) {
    Rectangle2D b = state.getBounds();
    setSize(n, b.getWidth(), b.getHeight());
    setLocation(n, b.getX(), b.getY());
    getRealizer(n).getLabel().setOffset(state.getLabelOffset().getX(), state.getLabelOffset().getY());
  }

  /** A copy of the edge's end points (relative to the end nodes' centres) and bends. */
  public EdgeLayoutState getEdgeState(Edge e) {
    app.geom.Point s = getSourcePointRel(e);
    app.geom.Point t = getTargetPointRel(e);
    List<Point2D> bends = new ArrayList<>();
    app.layout.Coordinates c = getCoordinates(e);
    for (int i = 0; i < c.getBendCount(); i++) {
      bends.add(new Point2D.Double(c.getBend(i).getX(), c.getBend(i).getY()));
    }
    return new EdgeLayoutState(new Point2D[] {new Point2D.Double(s.getX(), s.getY()),
        new Point2D.Double(t.getX(), t.getY())}, bends);
  }

  public void setEdgeState(Edge e, EdgeLayoutState state) {
    Point2D[] ends = state.getBounds();
    setSourcePointRel(e, new app.geom.Point(ends[0].getX(), ends[0].getY()));
    setTargetPointRel(e, new app.geom.Point(ends[1].getX(), ends[1].getY()));
    app.layout.Coordinates c = getCoordinates(e);
    c.clearBends();
    for (Point2D p : state.getBends()) {
      c.addBend(p.getX(), p.getY());
    }
  }

  // ---- views and hierarchy

  public void addView(DiagramView view) { views.add(view); }

  public void removeView(DiagramView view) { views.remove(view); }

  /** Asks every view showing this graph to update itself. */
  public void updateViews() {
    for (DiagramView v : new ArrayList<>(views)) {
      v.updateView();
    }
  }

  /** The grouping of this graph's nodes, or null when there is none. */
  public TreeModelOwner getHierarchy() { return hierarchy; }

  public void setHierarchy(TreeModelOwner hierarchy) { this.hierarchy = hierarchy; }
}
