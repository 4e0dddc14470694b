package layout.edgeroute;

import app.layout.Connector;
import app.reflect.Edge;
import java.util.ArrayList;

/** A dummy edge standing for the segments startIndex..endIndex of a split edge. */
class EdgeRef {
  final Edge edge;
  final int startIndex;
  final int endIndex;
  ArrayList connectors;

  EdgeRef(Edge edge, int startIndex, int endIndex) {
    this.edge = edge;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }

  void addConnector(Connector c) {
    if (connectors == null) {
      connectors = new ArrayList();
    }
    connectors.add(c);
  }
}
