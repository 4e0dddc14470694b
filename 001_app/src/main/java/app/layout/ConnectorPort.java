package app.layout;

import app.geom.ConnectorSpec;

/** The placement of a connector: its offset along the edge and its last computed spec. */
public class ConnectorPort {
  private final double offset;
  private ConnectorSpec spec;

  public ConnectorPort(double offset) {
    this.offset = offset;
  }

  public double offset() { return offset; }

  public void setSpec(ConnectorSpec spec) { this.spec = spec; }
}
