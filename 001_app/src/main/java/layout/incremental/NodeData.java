package layout.incremental;

import app.reflect.Edge;

/**
 * A node's data in the hierarchic layout. Types: 0 normal, 1 dummy of a split long edge,
 * 4 a node that is snapped to the grid, 17 a node whose dummies take its routing port.
 */
public class NodeData {
  public static final byte NORMAL = 0;
  public static final byte DUMMY = 1;
  public static final byte GRID = 4;

  private int layer;
  private byte type;
  private Edge edge;
  private RoutingPort port;
  private NodeValue nodeValue;

  public int getLayer() { return layer; }

  public void setLayer(int layer) { this.layer = layer; }

  public byte getType() { return type; }

  public void setType(byte type) { this.type = type; }

  /** For a dummy node: the long edge it stands in for. */
  public Edge getEdge() { return edge; }

  public void setEdge(Edge edge) { this.edge = edge; }

  public RoutingPort getPort() { return port; }

  public void setPort(RoutingPort port) { this.port = port; }

  public NodeValue getNodeValue() { return nodeValue; }

  public void setNodeValue(NodeValue nodeValue) { this.nodeValue = nodeValue; }
}
