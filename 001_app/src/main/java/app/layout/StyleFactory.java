package app.layout;

/** Hands out the layout data of the elements of a graph model: node boxes, edge paths, labels. */
public interface StyleFactory {
  Port createPort(Object node);

  Coordinates createCoordinates(Object edge);

  NodeLabelLayout[] createNodeLabels(Object node);

  EdgeLabelLayout[] createEdgeLabels(Object edge);
}
