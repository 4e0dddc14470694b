package app.layout;

/** Something attached along an edge (e.g. a label anchor): where it is (side) and how it is placed (port). */
public class Connector {
  private ConnectorSide side;
  private final ConnectorPort port;
  private final Object extra;
  private final int index;

  public Connector(ConnectorSide side, ConnectorPort port, Object extra, int index) {
    this.side = side;
    this.port = port;
    this.extra = extra;
    this.index = index;
  }

  public ConnectorSide side() { return side; }

  public void setSide(ConnectorSide side) { this.side = side; }

  public ConnectorPort port() { return port; }

  public Object extra() { return extra; }

  public int index() { return index; }
}
