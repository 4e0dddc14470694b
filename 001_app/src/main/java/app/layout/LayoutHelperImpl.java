package app.layout;

import app.factory.LayoutHelper;
import app.reflect.Edge;
import app.reflect.Node;

/** A graph layouter keeps its node boxes and edge paths as its node and edge styles. */
class LayoutHelperImpl implements LayoutHelper {
  private final GraphLayouter owner;

  LayoutHelperImpl(GraphLayouter owner) {
    this.owner = owner;
  }

  public Port getPort(Node n) { return owner.getNodeStyle(n); }

  public Coordinates getCoordinates(Edge e) { return owner.getEdgeStyle(e); }
}
