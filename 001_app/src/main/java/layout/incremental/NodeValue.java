package layout.incremental;

import app.geom.Point;

/** Per-node grid settings: grid mode, a distance and the port offset per grid reference. */
public class NodeValue {
  private final byte gridMode;
  private final double doubleValue;
  private final Point offset;

  public NodeValue(byte gridMode, double doubleValue, Point offset) {
    this.gridMode = gridMode;
    this.doubleValue = doubleValue;
    this.offset = offset;
  }

  public byte getGridMode() { return gridMode; }

  public double getDoubleValue() { return doubleValue; }

  /** The offset of the node's grid reference from its centre, turned for the layout direction. */
  public Point getOffset(byte gridOffset, int direction) {
    return CoordinateTransform.transform(offset.x, offset.y, gridOffset, direction);
  }
}
