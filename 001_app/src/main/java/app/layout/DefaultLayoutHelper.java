package app.layout;

import app.factory.LayoutHelper;
import app.reflect.Edge;
import app.reflect.Node;
import java.util.HashMap;
import java.util.Map;

/** Keeps node boxes and edge paths in maps; a new node is 30 x 30 at (0, 0). */
final class DefaultLayoutHelper implements LayoutHelper {
  private final Map<Node, Port> ports = new HashMap<>();
  private final Map<Edge, Coordinates> paths = new HashMap<>();

  public Port getPort(Node n) {
    return ports.computeIfAbsent(n, k -> {
      PortImpl p = new PortImpl();
      p.setAnchor(0, 30);
      p.setPosition(0, 30);
      return p;
    });
  }

  public Coordinates getCoordinates(Edge e) {
    return paths.computeIfAbsent(e, k -> new CoordinatesImpl());
  }
}
