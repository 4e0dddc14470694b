package app.layout;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.util.HashMap;
import java.util.Map;

/** A copy of the node boxes and edge paths of a graph, to put back later. */
final class LayoutSnapshot {
  private final Map<Node, double[]> boxes = new HashMap<>();
  private final Map<Edge, Coordinates> paths = new HashMap<>();

  LayoutSnapshot(LayoutGraph g) {
    for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
      NodeLayout l = g.getNodeLayout(nc.node());
      boxes.put(nc.node(), new double[] {l.getX(), l.getY(), l.getWidth(), l.getHeight()});
    }
    for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
      paths.put(ec.edge(), new CoordinatesImpl(g.getCoordinates(ec.edge())));
    }
  }

  void restore(LayoutGraph g) {
    for (Map.Entry<Node, double[]> en : boxes.entrySet()) {
      if (g.containsNode(en.getKey())) {
        double[] b = en.getValue();
        g.getNodeLayout(en.getKey()).setSize(b[2], b[3]);
        g.setLocation(en.getKey(), b[0], b[1]);
      }
    }
    for (Map.Entry<Edge, Coordinates> en : paths.entrySet()) {
      Coordinates now = g.getCoordinates(en.getKey());
      Coordinates was = en.getValue();
      now.setSource(was.getSource());
      now.setTarget(was.getTarget());
      now.clearBends();
      for (int i = 0; i < was.getBendCount(); i++) {
        now.addBend(was.getBend(i).x, was.getBend(i).y);
      }
    }
  }
}
