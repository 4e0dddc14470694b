package app.factory;

import app.layout.Coordinates;
import app.layout.Port;
import app.reflect.Edge;
import app.reflect.Node;

/** Where a layout graph keeps the box of each node and the path of each edge. */
public interface LayoutHelper {
  Port getPort(Node n);

  Coordinates getCoordinates(Edge e);
}
