package app.layout;

import app.geom.Polyline;
import app.geom.Rect;
import app.geom.Size;
import app.geometry.Span;
import app.reflect.Chain;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.factory.LayoutHelper;
import app.reflect.GraphModel;
import app.reflect.GraphNodeContainer;
import app.reflect.ListItem;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.SelectedNodes;
import app.util.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A graph with a drawing: each node has a box, each edge a path (end points relative to the end
 * nodes' centres, absolute bend points), plus data providers registered under keys.
 */
public class LayoutGraph extends GraphNodeContainer implements GraphModel, StyleFactory {
  private LayoutHelper helper;
  private LayoutListener listener;
  private boolean listenerCreated;
  private final Map<Object, DataProvider> dataProviders = new LinkedHashMap<>();
  private final Map<Edge, Connector[]> connectorMap = new HashMap<>();

  public LayoutGraph() {
  }

  // ---- structure

  /** Where node boxes and edge paths are kept; subclasses may keep them elsewhere. */
  protected LayoutHelper createLayoutHelper() {
    return new DefaultLayoutHelper();
  }

  private LayoutHelper helper() {
    if (helper == null) {
      helper = createLayoutHelper();
    }
    return helper;
  }

  /** Told about removed nodes and edges; none by default. */
  protected LayoutListener createListener() {
    return null;
  }

  private LayoutListener listener() {
    if (!listenerCreated) {
      listenerCreated = true;
      listener = createListener();
    }
    return listener;
  }

  @Override
  public void removeNode(Node n) {
    boolean present = containsNode(n);
    super.removeNode(n);
    if (present && listener() != null) {
      listener().nodeRemoved(n);
    }
  }

  @Override
  public void removeEdge(Edge e) {
    boolean present = contains(e);
    super.removeEdge(e);
    if (present && listener() != null) {
      listener().edgeRemoved(e);
    }
  }

  public Node newNode() { return createNode(); }

  // GraphModel view of the graph itself (its elements are its own nodes and edges)

  public java.util.Iterator<Node> getNodes() { return java.util.Arrays.asList(nodeArray()).iterator(); }

  public java.util.Iterator<Edge> getEdges() { return java.util.Arrays.asList(edgeArray()).iterator(); }

  public Object sourceOf(Object edge) { return ((Edge) edge).source(); }

  public Object targetOf(Object edge) { return ((Edge) edge).target(); }

  // StyleFactory view: the live boxes, paths and label layouts of the graph's own elements

  public Port createPort(Object node) { return getPort((Node) node); }

  public Coordinates createCoordinates(Object edge) { return getCoordinates((Edge) edge); }

  public NodeLabelLayout[] createNodeLabels(Object node) { return getNodeLabelLayouts((Node) node); }

  public EdgeLabelLayout[] createEdgeLabels(Object edge) { return getEdgeLabelLayouts((Edge) edge); }

  /** The label layouts of the node; none here, subclasses keep labels. */
  public NodeLabelLayout[] getNodeLabelLayouts(Node n) { return new NodeLabelLayout[0]; }

  public EdgeLabelLayout[] getEdgeLabelLayouts(Edge e) { return new EdgeLabelLayout[0]; }

  public Edge createEdgeObject(Node source, Node target) { return createEdge(source, target); }

  public NodeCursor nodeCursor() { return nodes(); }

  public NodeCursor getNodeCursor() { return nodes(); }

  public EdgeCursor edgeIterator() { return edges(); }

  public EdgeCursor getEdgeCursor() { return edges(); }

  // ---- data providers

  public DataProvider getDataProvider(Object key) { return dataProviders.get(key); }

  public DataProvider get(Object key) { return getDataProvider(key); }

  public void addDataProvider(Object key, DataProvider dp) { dataProviders.put(key, dp); }

  public void setDataProvider(Object key, DataProvider dp) { addDataProvider(key, dp); }

  public void put(Object key, DataProvider dp) { addDataProvider(key, dp); }

  public void removeDataProvider(Object key) { dataProviders.remove(key); }

  public Object[] getKeys() { return dataProviders.keySet().toArray(); }

  public SelectedNodes createNodeMap() { return createSelectedNodes(); }

  public void disposeMap(SelectedNodes map) { register(map); }

  public void disposeNodeMap(SelectedNodes map) { register(map); }

  // ---- nodes

  public NodeLayout getNodeLayout(Node n) { return new NodeLayout(getPort(n)); }

  public Port getPort(Node n) { return helper().getPort(n); }

  public Port portOf(Node n) { return getPort(n); }

  public Size getSize(Node n) {
    NodeLayout l = getNodeLayout(n);
    return new Size(l.getWidth(), l.getHeight());
  }

  /** Resizes the node around its centre. */
  public void setSize(Node n, double width, double height) {
    NodeLayout l = getNodeLayout(n);
    double cx = l.getCenterX();
    double cy = l.getCenterY();
    l.setSize(width, height);
    l.setLocation(cx - width / 2, cy - height / 2);
  }

  public void setNodeSize(Node n, Size size) { setSize(n, size.getWidth(), size.getHeight()); }

  /** Upper-left corner. */
  public Point getLocation(Node n) {
    NodeLayout l = getNodeLayout(n);
    return new Point(l.getX(), l.getY());
  }

  public void setLocation(Node n, double x, double y) { getNodeLayout(n).setLocation(x, y); }

  public Point getCenter(Node n) {
    NodeLayout l = getNodeLayout(n);
    return new Point(l.getCenterX(), l.getCenterY());
  }

  public void setCenter(Node n, double x, double y) {
    NodeLayout l = getNodeLayout(n);
    l.setLocation(x - l.getWidth() / 2, y - l.getHeight() / 2);
  }

  public double getWidth(Node n) { return getNodeLayout(n).getWidth(); }

  public double getNodeWidth(Node n) { return getNodeLayout(n).getWidth(); }

  public double getHeight(Node n) { return getNodeLayout(n).getHeight(); }

  public double getNodeX(Node n) { return getNodeLayout(n).getX(); }

  public Rect getBounds(Node n) {
    NodeLayout l = getNodeLayout(n);
    return new Rect(l.getX(), l.getY(), l.getWidth(), l.getHeight());
  }

  // ---- edge paths

  public Coordinates getCoordinates(Edge e) { return helper().getCoordinates(e); }

  public Coordinates edgeCoordinates(Object e) { return getCoordinates((Edge) e); }

  public Point getSourcePointRel(Edge e) { return getCoordinates(e).getSource(); }

  public Point getTargetPointRel(Edge e) { return getCoordinates(e).getTarget(); }

  public void setSourcePointRel(Edge e, app.geom.Point p) { getCoordinates(e).setSource(p); }

  public void setTargetPointRel(Edge e, app.geom.Point p) { getCoordinates(e).setTarget(p); }

  /** Absolute source end point. */
  public Point getSourcePoint(Edge e) {
    Point c = getCenter(e.source());
    Point r = getSourcePointRel(e);
    return new Point(c.x + r.x, c.y + r.y);
  }

  /** Absolute target end point. */
  public Point getTargetPoint(Edge e) {
    Point c = getCenter(e.target());
    Point r = getTargetPointRel(e);
    return new Point(c.x + r.x, c.y + r.y);
  }

  public Point startPoint(Edge e) { return getSourcePoint(e); }

  public Point endPoint(Edge e) { return getTargetPoint(e); }

  public Point getSourcePointOf(Edge e) { return getSourcePoint(e); }

  public Point getTargetPortOf(Edge e) { return getTargetPoint(e); }

  public Object sourcePointOf(Edge e) { return getSourcePoint(e); }

  public void setSourcePoint(Edge e, app.geom.Point p) {
    Point c = getCenter(e.source());
    setSourcePointRel(e, new Point(p.x - c.x, p.y - c.y));
  }

  public void setTargetPoint(Edge e, app.geom.Point p) {
    Point c = getCenter(e.target());
    setTargetPointRel(e, new Point(p.x - c.x, p.y - c.y));
  }

  public void setTarget(Edge e, app.geom.Point p) { setTargetPoint(e, p); }

  /** Moves the source end point to the given absolute x. */
  public void setX(Edge e, double x) {
    Point p = getSourcePoint(e);
    setSourcePoint(e, new Point(x, p.y));
  }

  public Span getEdgeSpan(Edge e) {
    Point p = getSourcePoint(e);
    return new Span(p.x, p.y);
  }

  public Span getEdgeSpanEnd(Edge e) {
    Point p = getTargetPoint(e);
    return new Span(p.x, p.y);
  }

  /** The bend points (absolute), without the end points. */
  public Chain getPoints(Edge e) {
    Chain c = new Chain();
    Coordinates co = getCoordinates(e);
    for (int i = 0; i < co.getBendCount(); i++) {
      c.add(co.getBend(i));
    }
    return c;
  }

  /** The whole path as a chain: source point, bends, target point. */
  public Chain bendChain(Edge e) {
    Chain c = new Chain();
    c.add(getSourcePoint(e));
    c.addAll(getPoints(e));
    c.add(getTargetPoint(e));
    return c;
  }

  /** The whole path: source point, bends, target point. */
  public Polyline bends(Edge e) {
    List<app.geom.Point> pts = new ArrayList<>();
    pts.add(getSourcePoint(e));
    Coordinates co = getCoordinates(e);
    for (int i = 0; i < co.getBendCount(); i++) {
      pts.add(co.getBend(i));
    }
    pts.add(getTargetPoint(e));
    return new Polyline(pts.toArray(new app.geom.Point[0]));
  }

  /**
   * Sets the whole path: the first point becomes the source end point, the last one the target
   * end point, the others the bends (repeats of the point before are skipped). A chain of fewer than two points only clears the bends.
   */
  public void setPath(Edge e, Chain path) {
    Coordinates co = getCoordinates(e);
    co.clearBends();
    if (path.size() < 2) {
      return;
    }
    ListItem first = path.first();
    app.geom.Point prev = toPoint(first.getValue());
    app.geom.Point last = toPoint(path.lastValue());
    setSourcePoint(e, prev);
    for (ListItem i = first.next(); i != null && i.next() != null; i = i.next()) {
      app.geom.Point p = toPoint(i.getValue());
      // a point repeating the one before it (or the end point) adds no bend
      if (!p.equals(prev) && !(i.next().next() == null && p.equals(last))) {
        co.addBend(p.x, p.y);
      }
      prev = p;
    }
    setTargetPoint(e, last);
  }

  private static app.geom.Point toPoint(Object o) {
    if (o instanceof app.geom.Point) {
      return (app.geom.Point) o;
    }
    if (o instanceof Span) {
      return new Point(((Span) o).start, ((Span) o).end);
    }
    throw new IllegalArgumentException("not a point: " + o);
  }

  public void clearBends(Edge e) { getCoordinates(e).clearBends(); }

  /** Removes the bends and puts both end points at the node centres. */
  public void resetBends(Edge e) {
    Coordinates co = getCoordinates(e);
    co.clearBends();
    co.setSource(app.geom.Point.ORIGIN);
    co.setTarget(app.geom.Point.ORIGIN);
  }


  /** Bounds of the node in the router's rectangle type. */
  public app.geometry.Rectangle getNodeBounds(Node n) {
    NodeLayout l = getNodeLayout(n);
    return new app.geometry.Rectangle(l.getX(), l.getY(), l.getWidth(), l.getHeight());
  }

  /** The node a node label belongs to. */
  public Node getNode(NodeLabel label) { return label.getNode(); }

  // ---- connectors (edge labels and other things attached along edges)

  public Connector[] connectors(Edge e) {
    Connector[] c = connectorMap.get(e);
    return c == null ? new Connector[0] : c;
  }

  void addConnector(Edge e, Connector c) {
    Connector[] old = connectors(e);
    Connector[] n = java.util.Arrays.copyOf(old, old.length + 1);
    n[old.length] = c;
    connectorMap.put(e, n);
  }

  public Edge edgeOf(Connector c) {
    for (Map.Entry<Edge, Connector[]> en : connectorMap.entrySet()) {
      for (Connector x : en.getValue()) {
        if (x == c) {
          return en.getKey();
        }
      }
    }
    return null;
  }
}
