package layout.edgeroute;

import app.reflect.Edge;
import app.reflect.Node;
import java.util.ArrayList;
import java.util.List;

/**
 * An inner axis-parallel segment of an edge path, as the channel distribution sees it: its
 * coordinate across the channel, its span along it, and the keys that order it among its
 * neighbours (position and extension: entry and exit coordinate, turned so that a smaller value
 * means "further to the low side" for crossing-free order).
 */
class SegmentInfo {
  Node representative;
  final Edge edge;
  final int index;
  final boolean vertical;
  double coordinate;
  final double low;
  final double high;
  private final double position;
  private final double extension;
  private final Object side;
  private final boolean fixed;
  private final Object edgeKey;
  private final List<Object> attached = new ArrayList<>();
  final double farCoordinate;

  SegmentInfo(Edge edge, int index, boolean vertical, double coordinate, double entry, double exit,
      int exitSide, double farCoordinate, boolean fixed, Object edgeKey) {
    this.edge = edge;
    this.index = index;
    this.vertical = vertical;
    this.coordinate = coordinate;
    this.low = Math.min(entry, exit);
    this.high = Math.max(entry, exit);
    int travel = exit >= entry ? 1 : -1;
    this.position = -entry * travel * exitSide;
    this.extension = -exit * travel * exitSide;
    this.side = Integer.valueOf(exitSide);
    this.farCoordinate = farCoordinate;
    this.fixed = fixed;
    this.edgeKey = edgeKey;
  }

  boolean isFixed() { return fixed; }

  /** Segments with one key (one edge group) may lie on top of each other. */
  Object getEdgeKey() { return edgeKey; }

  /** The side the path leaves to after the segment (-1 low, 1 high), shared Integer objects. */
  Object getSide() { return side; }

  double getPosition() { return position; }

  double getExtension() { return extension; }

  boolean isIncreasing() { return true; }

  boolean isReversed() { return false; }

  /** Nodes the segment is attached to (its path's end nodes when it is an end segment). */
  List<Object> getAttachedObjects() { return attached; }

  boolean overlaps(SegmentInfo o, double spacing) {
    return vertical == o.vertical && Math.abs(coordinate - o.coordinate) < spacing
        && o.low < high && low < o.high;
  }
}
