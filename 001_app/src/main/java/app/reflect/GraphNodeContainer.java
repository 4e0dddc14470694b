package app.reflect;

import java.util.ArrayList;
import java.util.List;

/** A directed graph: nodes and edges kept in insertion order, with removal and reinsertion. */
public class GraphNodeContainer {
  private final List<Node> nodeList = new ArrayList<>();
  private final List<Edge> edgeList = new ArrayList<>();
  private Object shownIn;

  public GraphNodeContainer() {
  }

  public Node createNode() {
    Node n = new Node(this);
    n.index = nodeList.size();
    nodeList.add(n);
    return n;
  }

  public Edge createEdge(Node source, Node target) {
    if (source.graph != this || target.graph != this) {
      throw new IllegalArgumentException("both ends must belong to this graph");
    }
    Edge e = new Edge(this, source, target);
    insertEdge(e);
    return e;
  }

  private void insertEdge(Edge e) {
    e.graph = this;
    e.index = edgeList.size();
    edgeList.add(e);
    e.source.incident.add(e);
    if (e.target != e.source) {
      e.target.incident.add(e);
    }
  }

  /** Takes the edge out of the graph; {@link #reinsertEdge} puts it back. */
  public void removeEdge(Edge e) {
    if (e.graph != this) {
      return;
    }
    edgeList.remove(e);
    e.source.incident.remove(e);
    e.target.incident.remove(e);
    e.graph = null;
    reindexEdges();
  }

  public void hideEdge(Edge e) { removeEdge(e); }

  public void reinsertEdge(Edge e) {
    if (e.graph == this) {
      return;
    }
    if (e.source.graph != this || e.target.graph != this) {
      throw new IllegalStateException("an end node of the edge is not in the graph");
    }
    insertEdge(e);
  }

  public void restoreEdge(Edge e) { reinsertEdge(e); }

  /** Gives the edge new end nodes. */
  public void changeEdge(Edge e, Node source, Node target) {
    e.source.incident.remove(e);
    e.target.incident.remove(e);
    e.source = source;
    e.target = target;
    source.incident.add(e);
    if (target != source) {
      target.incident.add(e);
    }
  }

  /** Removes the node and its edges. */
  public void removeNode(Node n) {
    if (n.graph != this) {
      return;
    }
    for (Edge e : new ArrayList<>(n.incident)) {
      removeEdge(e);
    }
    nodeList.remove(n);
    n.graph = null;
    reindexNodes();
  }

  /** Puts a removed node back (without its edges). */
  public void reInsertNode(Node n) {
    if (n.graph == this) {
      return;
    }
    n.graph = this;
    n.incident.clear();
    n.index = nodeList.size();
    nodeList.add(n);
  }

  private void reindexNodes() {
    for (int i = 0; i < nodeList.size(); i++) {
      nodeList.get(i).index = i;
    }
  }

  private void reindexEdges() {
    for (int i = 0; i < edgeList.size(); i++) {
      edgeList.get(i).index = i;
    }
  }

  public boolean contains(Edge e) { return e != null && e.graph == this; }

  public boolean containsNode(Node n) { return n != null && n.graph == this; }

  public int nodeCount() { return nodeList.size(); }

  public int edgeCount() { return edgeList.size(); }

  public NodeCursor nodes() { return new ListNodeCursor(new ArrayList<>(nodeList)); }

  public EdgeCursor edges() { return new ListEdgeCursor(new ArrayList<>(edgeList)); }

  public Node[] nodeArray() { return nodeList.toArray(new Node[0]); }

  public Edge[] edgeArray() { return edgeList.toArray(new Edge[0]); }

  public SelectedNodes createSelectedNodes() { return new ElementMap(); }

  public NodeMapBuilder createNodeMapBuilder() { return new ElementMap(); }

  /** Hands a map created by this graph back; its values are dropped. */
  public void register(SelectedNodes map) {
    if (map instanceof ElementMap) {
      ((ElementMap) map).clear();
    }
  }

  public void register(NodeMapBuilder map) {
    register((SelectedNodes) map);
  }

  /** The graph (a diagram) this container is shown in. */
  public void setGraph(Object graph) { shownIn = graph; }

  public Object getShownIn() { return shownIn; }
}
