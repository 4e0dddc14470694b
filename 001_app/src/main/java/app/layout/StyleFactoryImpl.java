package app.layout;

import app.reflect.Edge;
import app.reflect.Node;

/** The layout data of a {@link GraphLayouter}'s own nodes and edges, for a graph layouter built on it. */
class StyleFactoryImpl implements StyleFactory {
  private final GraphLayouter owner;

  StyleFactoryImpl(GraphLayouter owner) {
    this.owner = owner;
  }

  public Port createPort(Object node) { return owner.getNodeStyle((Node) node); }

  public Coordinates createCoordinates(Object edge) { return owner.getEdgeStyle((Edge) edge); }

  public NodeLabelLayout[] createNodeLabels(Object node) { return owner.getNodeLabelLayouts((Node) node); }

  public EdgeLabelLayout[] createEdgeLabels(Object edge) { return owner.getEdgeLabelLayouts((Edge) edge); }
}
