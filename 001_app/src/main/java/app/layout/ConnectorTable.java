package app.layout;

import app.geom.ConnectorSpec;
import app.reflect.Edge;

/** Creates connectors on the edges of one graph and registers them there. */
public class ConnectorTable {
  private final LayoutGraph graph;

  ConnectorTable(LayoutGraph graph) {
    this.graph = graph;
  }

  /** A connector on the edge at the place the spec gives relative to the edge's source point. */
  public Connector create(Edge e, ConnectorSpec spec, ConnectorSide side, int index) {
    app.geom.Point s = graph.getSourcePoint(e);
    ConnectorPort port = new ConnectorPort(0);
    port.setSpec(spec);
    return new Connector(new ConnectorSide(s.x + spec.dx, s.y + spec.dy), port, null, index);
  }

  public void add(Edge e, Connector c) { graph.addConnector(e, c); }
}
