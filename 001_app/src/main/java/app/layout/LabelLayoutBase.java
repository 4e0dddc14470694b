package app.layout;

import app.reflect.Edge;
import app.reflect.Node;

/** Adds label layouts to the graph that owns it. */
public abstract class LabelLayoutBase {
  public abstract LayoutGraph getOwner();

  public abstract void addNodeLabelLayout(Node n, NodeLabelLayout label);

  public abstract void addEdgeLabelLayout(Edge e, EdgeLabelLayout label);
}
